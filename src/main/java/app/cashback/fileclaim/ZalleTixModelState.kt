/*
 * Holds claim state: the offer id and its rebate, the selected rebate, the rebates to choose from,
 * and the shopper's contact details and comment. Progress starts at NotStarted, and
 * withCommonState swaps only the common state through copy.
 */
package app.cashback.fileclaim

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState
import rebate.Rebate

internal data class ZalleTixModelState(
    override val commonState: CommonState,
    val claimState: ZalleTixStatus = ZalleTixStatus.NotStarted,
    val offerId: String?,
    val shopperEmail: String?,
    val offerData: Rebate?,
    val selectedOfferData: Rebate?,
    val claimComment: String?,
    val shopperPhoneNumber: String?,
    val claimStoreAddress: String?,
    val availableRebates: List<Rebate>?,
) : ModelState {
    override fun withCommonState(commonState: CommonState): ZalleTixModelState =
        copy(commonState = commonState)
}
