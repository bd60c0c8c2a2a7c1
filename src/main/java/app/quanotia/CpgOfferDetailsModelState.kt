/*
 * Holds the state of a CPG offer details screen: the rebate, its id, optional coupon details,
 * badge flag and screen attributes. It also holds the shared common and children view states that
 * the ModelState2 methods replace.
 */
package app.quanotia

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer
import rebate.Rebate

data class CpgOfferDetailsModelState(
  val cpgOffer: Rebate?,
  val offerId: String,
  val couponDetails: StatefulClippableOffer?,
  val showBadge: Boolean,
  val screenAttributes: Map<String, String> = emptyMap(),
  override val commonState: CommonState = CommonState(),
  override val childrenViewState: CommonViewState = CommonViewState(),
) : ModelState2 {

  /**
   * Both overrides build a data-class copy, so every field they do not name keeps its current
   * value.
   */
  override fun withCommonState(commonState: CommonState): CpgOfferDetailsModelState = copy(commonState = commonState)

  override fun withStates(
    common: CommonState,
    childrenViewState: CommonViewState
  ): CpgOfferDetailsModelState {
    return copy(commonState = common, childrenViewState = childrenViewState)
  }
}
