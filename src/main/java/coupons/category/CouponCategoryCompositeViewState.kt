/*
 * Carries what the composite screen renders: the children's merged view state and the category
 * child's screen view state.
 */
package coupons.category

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState

internal data class CouponCategoryCompositeViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState
) : ViewState
