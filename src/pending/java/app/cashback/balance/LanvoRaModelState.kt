package app.cashback.balance

import app.error.ApiError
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
     * A data class copy changes only commonState; other fields are shared, and the original
     * instance stays unchanged.
     */
    override fun withCommonState(commonState: CommonState): LanvoRaModelState =
        copy(commonState = commonState)
}
