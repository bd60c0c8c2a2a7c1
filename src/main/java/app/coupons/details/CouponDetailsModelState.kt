/*
 * Immutable state for the coupon details screen: the shared common and child view state, plus the
 * coupon, store, product, account and display flags. Fields without defaults, such as
 * couponDetails, isRebate and authenticated, must be passed in when the state is built. copyWith
 * lets generic composite-widget code swap only the two shared parts. It goes through the
 * data-class copy, so every other field carries over unchanged.
 */
package app.coupons.details

import app.viewmodel.CompositeWidgetModelState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer
import retail.store.StoreDetailV2
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState

data class CouponDetailsModelState(
  override val commonState: CommonState,
  override val childrenViewState: CommonViewState,
  val couponId: String,
  val storeDetail: StoreDetailV2? = null,
  val couponDetails: StatefulClippableOffer?,
  val qualifyingProductsSectionVisible: Boolean = false,
  val vProductCardViewStates: List<SwiftlyVProductCardViewState> = emptyList(),
  val productIds: List<String> = emptyList(),
  val screenAttributes: Map<String, String> = emptyMap(),
  val isRebate: Boolean,
  val isCashOutMethodSet: Boolean?,
  val authenticated: Boolean,
  val storeLocatorEnabled: Boolean = true,
  val hasStoreSelected: Boolean = false,
  val isReceiptSubmissionLocked: Boolean = false,
  val showBadge: Boolean,
  val shouldShowClippingSheet: Boolean,
  val shopperAccountEmail: String? = null,
  val shopperAccountLoyaltyId: String? = null,
  val detailViewTelemetryEventLogged: Boolean = false,
) : CompositeWidgetModelState<CouponDetailsModelState> {

  /**
   * Read-only alias of authenticated, recomputed on every read.
   */
  val isAuthenticated: Boolean get() = authenticated

  /**
   * Returns a new instance; this one is left untouched.
   */
  override fun copyWith(
    commonState: CommonState,
    childrenViewState: CommonViewState,
  ): CouponDetailsModelState = copy(commonState = commonState, childrenViewState = childrenViewState)
}
