/*
 * Drives a screen where the user views, edits and saves a cashback email address. On load,
 * fetchData asks the interactor for the stored email and writes it into state. Typing and save
 * presses become intents that handleIntent sends to updateEmail or submitEmail, and every state
 * change goes through setState. buildViewState maps the resulting CashbackEmailState, together
 * with the load state, into input, button and error view states. A save that succeeds shows a
 * success toast whose reset action sends a back event, while a failed save logs the error, shows
 * an error toast and turns the button into a retry control.
 */
package com.caltano.platform.ui.cashback.account.email

import account.CashbackInteractor
import app.analytics.events.CashbackEmailSaveAttempt
import app.analytics.events.CashbackEmailSaveFailure
import app.error.toEmptyStateError
import app.outcome.Result2
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonExternalEvent
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonIconPosition
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextInputViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import cashbackemail.CashbackEmailState
import cashbackemail.CashbackEmailStateDefaults
import email.EmailViewModel
import cashbackemail.SubmitStatus
import dispatchers.SingleThreadDispatcher
import app.viewmodel.NavigationEvent

class CashbackEmailViewModel(
    private val cashbackInteractor: CashbackInteractor,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
): DataLoadViewModel<CashbackEmailArguments, CashbackEmailState, CashbackEmailIntent, CashbackEmailViewState>(
    singleThreadDispatcher,
    initialState = CashbackEmailStateDefaults.initialState,
    viewModelDependencies = viewModelDependencies,
),
    EmailViewModel {
    companion object;

    /**
     * Wraps updateState so reducers can be written as extension lambdas on the current state, such
     * as setState { copy(email = "a") }.
     */
    private fun setState(reducer: CashbackEmailState.() -> CashbackEmailState) = updateState { it.reducer() }

    /**
     * A null stored email becomes "" through orEmpty, so state never holds null, and validity is
     * computed here too, so a stored invalid address shows the error input at once; map { } drops
     * the value so only success or failure reaches the caller.
     */
    override suspend fun fetchData(force: Boolean): Result2<Unit> {
        return cashbackInteractor.fetchEmail()
            .flatMapSuspend {
                updateEmail(it.orEmpty())
            }.map { }
    }

    override suspend fun handleIntent(state: CashbackEmailState, intent: CashbackEmailIntent) = when (intent) {
        is CashbackEmailIntent.OnSaveClicked -> {
            submitEmail(state.email)
        }
        is CashbackEmailIntent.OnEmailChanged -> {
            updateEmail(intent.email.lowercase())
        }
    }

    private suspend fun submitEmail(email: String) {
        // An invalid email returns before any state change, logging or network call, so the button
        // state stays as it was.
        if (!cashbackInteractor.isValidEmail(email)) return
        setState {
            // LOADING is set before the update call so buildViewState shows ButtonState.Loading
            // while the request runs.
            withLoadingState()
        }

        viewModelDependencies.logger.logEvent(CashbackEmailSaveAttempt("Paypal"))

        cashbackInteractor.updateEmail(email)
            .flatMapSuspend {
                // The success toast is shown before submitStatus becomes SUCCESS, and leaving the
                // screen happens only through that toast's reset action, not here.
                showSuccessAndNavigateBack()
                setState {
                    copy(submitStatus = SubmitStatus.SUCCESS)
                }
            }.recoverSuspend { error ->
                viewModelDependencies.logger.logEvent(
                    CashbackEmailSaveFailure(error.toString(), "Paypal"),
                )
                // After FAILURE the button shows the common error text with a refresh icon, and
                // pressing it sends OnSaveClicked again, which retries with whatever email is in
                // state then.
                showCommonError()
                setState {
                    copy(submitStatus = SubmitStatus.FAILURE)
                }
            }
    }

    private fun CashbackEmailState.withLoadingState() = copy(submitStatus = SubmitStatus.LOADING)

    private fun updateEmail(email: String) {
        val isEmailValid = cashbackInteractor.isValidEmail(email)
        setState { withEmail(email, isEmailValid) }
    }

    private fun CashbackEmailState.withEmail(
        email: String,
        isEmailValid: Boolean,
    ) = copy(email = email, isEmailValid = isEmailValid)

    override fun buildViewState(currentState: CashbackEmailState): CashbackEmailViewState = with(viewModelDependencies) {
        // Initialized counts as loading as well, so the input stays disabled until the first fetch
        // has finished.
        val isLoading = loadState is LoadState.Loading || loadState is LoadState.Initialized
        val emailLabel = stringProvider.getString(StringResourceKey.cashback_email_email_input_label)
        // Branch order matters: loading wins over the error case, and an empty email never shows
        // the error style even when invalid, so "" gives a Default input with an Inactive button.
        val inputState = when {
            isLoading -> {
                SwiftlyTextInputViewState.Disabled(label = emailLabel, text = currentState.email, supportingText = "")
            }
            currentState.email.isNotEmpty() && !currentState.isEmailValid -> {
                SwiftlyTextInputViewState.Error(
                    label = emailLabel,
                    text = currentState.email,
                    supportingText = stringProvider.getString(StringResourceKey.cashback_email_email_input_error),
                )
            }
            else -> {
                SwiftlyTextInputViewState.Default(label = emailLabel, text = currentState.email, supportingText = null)
            }
        }

        // SUCCESS and null both fall back to validity, so after a save the button is active again
        // as long as the email stays valid.
        val buttonState = when (currentState.submitStatus) {
            SubmitStatus.LOADING -> ButtonState.Loading
            SubmitStatus.FAILURE -> ButtonState.Failed
            SubmitStatus.SUCCESS -> {
                if (currentState.isEmailValid) {
                    ButtonState.Active
                } else {
                    ButtonState.Inactive
                }
            }
            null -> {
                if (currentState.isEmailValid) {
                    ButtonState.Active
                } else {
                    ButtonState.Inactive
                }
            }
        }
        // Only FAILURE swaps the label for the retry content; LOADING keeps the save text and
        // relies on ButtonState.Loading.
        val buttonContent = if (currentState.submitStatus == SubmitStatus.FAILURE) {
            SwiftlyButtonContent.IconWithText(
                text = stringProvider.getString(StringResourceKey.common_error_cta),
                icon = SwiftlyButtonIcon(
                    icon = SemanticIcon.Refresh,
                    orientation = ButtonIconPosition.Leading,
                ),
            )
        } else {
            SwiftlyButtonContent.Text(text = stringProvider.getString(StringResourceKey.cashback_email_save_button))
        }

        CashbackEmailViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(
                viewModel = this@CashbackEmailViewModel,
                currentState = currentState,
                stringProvider = stringProvider,
            ),
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = stringProvider.getString(StringResourceKey.cashback_email_topbar),
                    backButton = true,
                    onBackButtonClick = ::onBackButtonClicked,
                ),
            ),
            contentTitle = stringProvider.getString(StringResourceKey.cashback_email_header),
            textInputViewState = inputState,
            saveButtonViewState = SwiftlyButtonViewState(
                content = buttonContent,
                style = ButtonStyle.Primary,
                state = buttonState,
                height = ButtonSize.Tall,
            ),
            fullScreenErrorViewState = currentState.commonState.error?.let {
                it.toEmptyStateError(stringProvider).emptyStateViewState
            },
            onSaveButtonClicked = ::onSaveButtonClicked,
            onEmailInputChanged = ::onEmailInputChanged,
        )
    }

    private fun onBackButtonClicked() {
        // The top-bar back button navigates with NavigationEvent.Inactive, unlike the DidPressBack
        // external event sent after a successful save.
        navigate(NavigationEvent.Inactive)
    }

    /**
     * Passed into the view state as a function reference; it only queues an intent, so the change
     * is applied in handleIntent against the state current at that time.
     */
    private fun onEmailInputChanged(email: String) {
        sendIntent(CashbackEmailIntent.OnEmailChanged(email))
    }

    /**
     * Also only queues an intent, so submitEmail reads the email from state rather than from the
     * input widget.
     */
    private fun onSaveButtonClicked() {
        sendIntent(CashbackEmailIntent.OnSaveClicked)
    }

    private suspend fun showCommonError() {
        // Error toast with no follow-up action, so the user stays on the screen to retry.
        showToastAlert(
            toastAlertViewState = ToastAlertViewState.Error(
                title = viewModelDependencies.stringProvider.getString(StringResourceKey.common_error),
            ),
            resetToastAlertFailedAfter = durationOf(4000L),
        )
    }

    private suspend fun showSuccessAndNavigateBack() {
        showToastAlert(
            toastAlertViewState = ToastAlertViewState.Success(
                title = viewModelDependencies.stringProvider.getString(
                    StringResourceKey.cashback_email_update_email_success,
                ),
            ),
            resetToastAlertFailedAfter = durationOf(4000L),
            resetToastAlertFailedAction = { navigateBack() },
        )
    }

    /**
     * Sends DidPressBack as an external event and leaves handling of it to the screen's host.
     */
    private fun navigateBack() {
        sendExternalEvent(CommonExternalEvent.DidPressBack())
    }
}
