/*
 * Holds the login screen's model state, which by default is empty, idle and error-free.
 * withCommonState swaps only the shared framework part and keeps the email, password, progress and
 * error.
 */
package app.login

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

data class SampleModelState(
    val email: String = "",
    val password: String = "",
    val loginInProgress: Boolean = false,
    val error: LoginError? = null,
    override val commonState: CommonState = CommonState(),
) : ModelState {
    override fun withCommonState(commonState: CommonState) = copy(commonState = commonState)
}
