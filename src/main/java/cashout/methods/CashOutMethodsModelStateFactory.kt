/*
 * Builds the starting CashOutMethodsModelState, and the list of offered payment methods depends on
 * RebatesConfiguration.
 */
package cashout.methods

import app.viewmodel.CashOutMethodsModelStateFactoryContract
import com.caltano.platform.framework.config.RebatesConfiguration
import com.caltano.platform.framework.mvi.CommonState

internal data class CashOutMethodsModelStateFactory(
    private val rebatesConfiguration: RebatesConfiguration
) : CashOutMethodsModelStateFactoryContract {
    /**
     * Computed once at construction. It keeps every PaymentMethod entry in declaration order and
     * drops VENMO unless venmoCashoutEnabled is true.
     */
    private val availablePaymentMethods = PaymentMethod.entries.filter {
        it != PaymentMethod.VENMO || rebatesConfiguration.venmoCashoutEnabled
    }

    /**
     * The default selection is the first method in the filtered list. All text fields start empty,
     * the flags start false, and flowType and inputSaveState start null until arguments arrive.
     */
    override fun createInitialState() =
        CashOutMethodsModelState(
            wereArgsInitialised = false,
            flowType = null,
            availablePaymentMethods = availablePaymentMethods,
            selectedPaymentMethod = availablePaymentMethods.first(),
            inputSaveState = null,
            currentVenmoAccount = "",
            venmoTextInput = "",
            isVenmoInputInvalid = false,
            currentPaypalEmail = "",
            paypalTextInput = "",
            isPaypalInputInvalid = false,
            commonState = CommonState()
        )
}
