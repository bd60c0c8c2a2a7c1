/*
 * Describes what the login screen renders, as built by buildViewState. errorTextState is null when
 * there is no error to show.
 */
package app.login

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState

data class SampleViewState(
    val emailTextState: TextState,
    val passwordTextState: TextState,
    val errorTextState: ErrorTextState?,
    val loginButtonState: LoginButtonState,
    override val commonViewState: CommonViewState,
) : ViewState
