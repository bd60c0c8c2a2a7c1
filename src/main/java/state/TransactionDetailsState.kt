package state

import app.rebate.ActivityType
import app.rebate.RebateActivityDisplay
import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

/**
 * One cashback activity's details: which activity (from the arguments), the activity once loaded,
 * and the shopper's email and id for the support email.
 */
data class TransactionDetailsState(
    val transactionId: String? = null,
    val transactionType: ActivityType? = null,
    val activity: RebateActivityDisplay? = null,
    val email: String? = null,
    val shopperId: String? = null,
    override val commonState: CommonState = CommonState(),
) : ModelState {
    override fun withCommonState(commonState: CommonState): TransactionDetailsState = copy(commonState = commonState)
}
