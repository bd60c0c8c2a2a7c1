package cashbackemail

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

/** Where a save of the cashback email stands; null before the first save. */
enum class SubmitStatus { LOADING, SUCCESS, FAILURE }

/** The cashback email editor: the address as typed, whether it is valid, and the last save. */
data class CashbackEmailState(
    val email: String = "",
    val isEmailValid: Boolean = false,
    val submitStatus: SubmitStatus? = null,
    override val commonState: CommonState = CommonState(),
) : ModelState {
    override fun withCommonState(commonState: CommonState): CashbackEmailState = copy(commonState = commonState)
}

object CashbackEmailStateDefaults {
    val initialState = CashbackEmailState()
}
