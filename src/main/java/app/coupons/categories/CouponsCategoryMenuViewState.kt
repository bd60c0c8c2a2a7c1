/*
 * Immutable view state for the coupon category menu, pairing the shared view states with the
 * clipped-button flag and the category grid's own state.
 */
package app.coupons.categories

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyCategoryGridViewState

data class CouponsCategoryMenuViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState,
    val showUserClippedButton: Boolean,
    val swiftlyCategoryGridViewState: SwiftlyCategoryGridViewState
) : ViewState
