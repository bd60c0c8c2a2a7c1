/*
 * Immutable model state that holds the available and selected payment methods, the Venmo and
 * PayPal values with their text inputs and validity flags, the save status, and the shared
 * CommonState.
 */
package cashout.methods

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

data class CashOutMethodsModelState(
    val wereArgsInitialised: Boolean,
    val flowType: CashOutMethodsFlowType?,
    val availablePaymentMethods: List<PaymentMethod>,
    val selectedPaymentMethod: PaymentMethod,
    val inputSaveState: LoadStatus?,
    val currentVenmoAccount: String,
    val venmoTextInput: String,
    val isVenmoInputInvalid: Boolean,
    val currentPaypalEmail: String,
    val paypalTextInput: String,
    val isPaypalInputInvalid: Boolean,
    override val commonState: CommonState
) : ModelState {
    /**
     * Returns a copy in which only commonState is replaced and every other field is kept.
     */
    override fun withCommonState(commonState: CommonState): CashOutMethodsModelState =
        copy(commonState = commonState)
}
