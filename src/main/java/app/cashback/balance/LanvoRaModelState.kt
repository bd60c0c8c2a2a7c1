/*
 * Immutable state for the cashback balance screen: loaded details, the PayPal email with a flag
 * for whether it was read, and cash-out progress, error and success flags. Updates produce copies,
 * and the preset initial value leaves every field null or false.
 */
package app.cashback.balance

import errors.ApiError
import app.rebate.LanvoRaDetails
import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

data class LanvoRaModelState(
    val cashbackDetails: LanvoRaDetails?,
    val hasLoadedPaypalEmail: Boolean,
    val paypalEmail: String?,
    val isCashOutLoading: Boolean,
    val cashOutError: ApiError?,
    val isShowingCashOutSuccess: Boolean,
    override val commonState: CommonState
) : ModelState {
    /**
     * Returns a copy with only the shared common state replaced, so every screen-specific field
     * carries over.
     */
    override fun withCommonState(commonState: CommonState): LanvoRaModelState =
        copy(commonState = commonState)
}

/** The balance screen before anything is loaded: no details, the email not read yet. */
val CashbackBalanceInitialState = LanvoRaModelState(
    cashbackDetails = null,
    hasLoadedPaypalEmail = false,
    paypalEmail = null,
    isCashOutLoading = false,
    cashOutError = null,
    isShowingCashOutSuccess = false,
    commonState = CommonState(),
)
