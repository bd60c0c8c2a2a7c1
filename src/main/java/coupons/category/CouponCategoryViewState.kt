/*
 * Holds what the category tab bar is drawn from, beside the shared common and screen view states.
 */
package coupons.category

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyTabBarViewState

internal data class CouponCategoryViewState(
    val categoryPickerViewState: SwiftlyTabBarViewState,
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState
) : ViewState
