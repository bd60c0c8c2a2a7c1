/*
 * Holds the immutable screen state for a loyalty offer: coupon details, rebate and CTA flags, the
 * receipt-submission lock and shopper account identifiers, alongside the shared CommonState.
 */
package app.loyalty.bralevo

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer

data class BraleVoModelState(
    override val commonState: CommonState = CommonState(),
    val authenticationRequired: Boolean = true,
    val couponDetails: StatefulClippableOffer? = null,
    val couponId: String? = null,
    val isRebate: Boolean = false,
    val useGlobalCtaButton: Boolean = false,
    val isReceiptSubmissionLocked: Boolean = false,
    val shopperAccountEmail: String? = null,
    val shopperAccountLoyaltyId: String? = null
) : ModelState {

    /**
     * Replaces only the shared part; every other field keeps its value through copy.
     */
    override fun withCommonState(commonState: CommonState): BraleVoModelState {
        return copy(commonState = commonState)
    }
}
