/*
 * Drives the login screen. handleIntent checks the stored email and password, then either stores a
 * LoginError or calls startLogin, which runs the login in a launched coroutine. startLogin marks
 * the state in progress and calls the Preferences login. On failure it stores InvalidCredentials,
 * and on success it emits DidLoginSucceed. All state changes go through updateState, and
 * buildViewState maps each SampleModelState to the text, error and button states the screen shows.
 * The back action only emits DidCancelLogin.
 */
package app.login

import app.outcome.Result2
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import kotlinx.coroutines.CoroutineDispatcher

class LoginViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    val sampleInteractor: Preferences,
) : DataLoadViewModel<LoginArguments, SampleModelState, LoginAction, SampleViewState>(
    singleThreadDispatcher,
    InitialLoginState,
    viewModelDependencies,
),
    ServiceComponent {

    companion object EdtTinyInsetBottom {
        /**
         * Checks length only, not format: "abcd" passes and "abc" fails.
         */
        fun isEmailValid(email: String): Boolean {
            return email.length > 3
        }

        /**
         * Uses the same rule as the email, more than 3 characters, which matches the ShortPassword
         * message.
         */
        fun isPasswordValid(password: String): Boolean {
            return password.length > 3
        }
    }

    override fun setArguments(args: LoginArguments) {
        // The base class takes the arguments first. Then the model state is replaced by whatever
        // args.applyTo builds from the current state.
        super.setArguments(args)
        updateState {
            args.applyTo(it)
        }
    }

    /**
     * There is nothing to load up front, so this always reports success.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    override suspend fun handleIntent(state: SampleModelState, activity: LoginAction) {
        if (activity is LoginAction.OnLoginSelected) {
            // Email is checked before password, so input that fails both shows only InvalidEmail.
            if (!EdtTinyInsetBottom.isEmailValid(state.email)) {
                updateState {
                    it.copy(error = LoginError.InvalidEmail)
                }

                return
            }

            if (!EdtTinyInsetBottom.isPasswordValid(state.password)) {
                updateState {
                    it.copy(error = LoginError.ShortPassword)
                }

                return
            }

            // Ignores the tap while loginInProgress is set, so a login that is already running is
            // not started again.
            if (!state.loginInProgress) {
                startLogin(
                    email = state.email,
                    password = state.password,
                )
            }
            return
        }

        // Clears the stored error, so the next view state has a null error text.
        if (activity is LoginAction.OnErrorAcknowledged) {
            updateState {
                it.copy(error = null)
            }

            return
        }

        if (activity is LoginAction.OnBackSelected) {
            sendExternalEvent(LoginEffect.DidCancelLogin)

            return
        }
    }

    override fun buildViewState(currentState: SampleModelState): SampleViewState {
        val emailTextState = TextState.Text(currentState.email)
        val passwordTextState = TextState.Text(currentState.password)
        // Example: while idle, email "user@x" (6 characters) with password "abc" (3 characters)
        // gives Disabled, and with password "abcd" gives Enabled.
        val loginButtonState = if (currentState.loginInProgress) {
            LoginButtonState.Progress
        } else if (!currentState.loginInProgress) {
            if (EdtTinyInsetBottom.isEmailValid(currentState.email) && EdtTinyInsetBottom.isPasswordValid(currentState.password)
            ) {
                LoginButtonState.Enabled
            } else {
                LoginButtonState.Disabled
            }
        } else {
            LoginButtonState.Disabled
        }

        // No stored error maps to a null error text.
        val errorTextState = currentState.error?.let {
            ErrorTextState.Text(it.message)
        }

        val commonViewState = CommonViewStateMapper.toCommonViewState(
            viewModel = this,
            currentState = currentState,
            stringProvider = viewModelDependencies.stringProvider,
        )

        return SampleViewState(
            emailTextState = emailTextState,
            passwordTextState = passwordTextState,
            errorTextState = errorTextState,
            loginButtonState = loginButtonState,
            commonViewState = commonViewState,
        )
    }

    /**
     * Runs in a launched coroutine, so handleIntent returns before the login finishes.
     */
    private fun startLogin(email: String, password: String) = launch {
        updateState {
            it.copy(loginInProgress = true)
        }

        val result = sampleInteractor.login(email, password)
        when (result) {
            is Result2.Failure -> {
                updateState {
                    it.copy(loginInProgress = false, error = LoginError.InvalidCredentials)
                }
            }

            is Result2.Success -> {
                // Success only emits the event carrying the email, and the progress flag is
                // cleared after the when.
                sendExternalEvent(LoginEffect.DidLoginSucceed(email))
            }
        }

        // Runs after both outcomes, so the button also leaves Progress after a successful login.
        updateState {
            it.copy(loginInProgress = false)
        }
    }
}
