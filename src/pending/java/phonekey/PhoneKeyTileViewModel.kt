package phonekey

import app.auth.api.AuthState
import app.auth.api.SessionInteractor2
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.InContentAlertViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonHeight
import com.caltano.platform.ui.componentCore.SwiftlyButtonState
import com.caltano.platform.ui.componentCore.SwiftlyButtonStyle
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextInputViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import com.caltano.platform.ui.loyalty.common.phone.PhoneKeyTileArguments
import com.caltano.platform.ui.loyalty.common.phone.PhoneKeyTileViewState
import phone.PhoneNumberFormatter
import app.outcome.Result2
import app.outcome.zipOutcomesToPair
import phone.PhoneInteractor
import app.strings.StringProvider
import app.strings.StringResourceKey
import dispatchers.SingleThreadDispatcher
import app.viewmodel.ViewModelDependencies

internal class PhoneKeyTileViewModel(
    private val phoneInteractor: PhoneInteractor,
    private val sessionInteractor: SessionInteractor2,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val phoneNumberFormatter: PhoneNumberFormatter,
) : DataLoadViewModel<PhoneKeyTileArguments, PhoneKeyState, PhoneKeyAction, PhoneKeyTileViewState>(
    singleThreadDispatcher,
    PhoneKeyState(),
    viewModelDependencies,
),
    PhoneKeyContract {
    private fun onClickPhoneNumberInfo() {
        sendIntent(PhoneKeyAction.ShowEditDialogAction)
    }

    private fun onDismissDialog() {
        sendIntent(PhoneKeyAction.ResetAction)
    }

    override fun buildViewState(state: PhoneKeyState): PhoneKeyTileViewState {
        return PhoneKeyTileViewState(
            commonViewState = toCommonViewState(state, viewModelDependencies.stringProvider),
            phoneNumberInfoViewState = buildInContentAlert(state, viewModelDependencies.stringProvider, phoneNumberFormatter),
            phoneNumberInfoOnClick = ::onClickPhoneNumberInfo,
        )
    }

    override fun setArguments(args: PhoneKeyTileArguments) {
        // The base arguments are set before context and shouldShowKeyTile are copied into state.
        super.setArguments(args)
        updateState { state ->
            state.copy(
                context = args.context,
                shouldShowKeyTile = args.shouldShowKeyTile,
            )
        }
    }

    /**
     * isPhoneSaved is set true only when the session's auth state is AnonymousState. The reload
     * flag is not read, so every call fetches the phone again.
     */
    override suspend fun fetchData(forceRefresh: Boolean) = zipOutcomesToPair(
        first = { phoneInteractor.fetchPhone() },
        second = { Result2.Success(sessionInteractor.getAuthState() is AuthState.AnonymousState) },
    ).flatMapSuspend { (phoneNumber, isPhoneSaved) ->
        // Copies the view-model's current state rather than the lambda's argument
        updateState {
            // Clearing phoneInput and isPhoneError here means a reload drops any rejected input
            // left over from the dialog.
            it.copy(
                phoneNumber = phoneNumber,
                phoneInput = null,
                isPhoneError = false,
                isPhoneSaved = isPhoneSaved,
            )
        }
    }

    /**
     * Handles the tile's actions and updates [PhoneKeyState] accordingly.
     */
    override suspend fun handleIntent(state: PhoneKeyState, intent: PhoneKeyAction) {
        when (val action = intent) {
            // Refresh only waits for the initial load and does not force a new fetch.
            PhoneKeyAction.RefreshAction -> awaitInitialLoad()

            // Shows the phone number dialog filled from the current state
            PhoneKeyAction.ShowEditDialogAction -> {
                val viewState = buildEditDialog(
                    phoneNumber = state.phoneNumber,
                    phoneInput = state.phoneInput,
                    isError = state.isPhoneError,
                    stringProvider = viewModelDependencies.stringProvider,
                    onDismiss = ::onDismissDialog,
                )
                showDialog(viewState)
            }

            // Hides the dialog and clears the phone number input in the state
            PhoneKeyAction.ResetAction -> {
                hideDialog()
                // isPhoneError is left unchanged here. After a failed submit, reopening the dialog
                // shows the error variant with an empty field.
                updateState { state -> state.copy(phoneInput = null) }
            }

            // Submits the entered phone number
            is PhoneKeyAction.SubmitAction -> {
                submitPhoneNumber(action.phoneNumber)
            }
        }
    }

    private suspend fun submitPhoneNumber(phoneNumber: String) {
        // This is an exact string comparison, so the same number typed in another format still
        // goes to submitPhone. A no-op submit shows no toast.
        if (currentState().phoneNumber == phoneNumber) {
            // Don't submit if the phone number hasn't changed
            hideDialog()
            updateState { state ->
                state.copy(phoneInput = null, isPhoneError = false)
            }
            return
        }
        // The stored number is the one returned by submitPhone, not the raw input. The dialog
        // closes before the state update, and the toast comes last.
        phoneInteractor.submitPhone(phoneNumber)
            .flatMapSuspend { result ->
                hideDialog()
                updateState { state ->
                    state.copy(phoneNumber = result, phoneInput = null, isPhoneError = false)
                }
                // Show success toast after successful phone submission
                val toast: ToastAlertViewState = buildSuccessToast(viewModelDependencies.stringProvider)
                showToastAlert(toast)
            }
            .recoverSuspend {
                // The old phoneNumber is kept, so the title stays "edit" or "add" as before. The
                // rejected input stays in the field, shown with the error message.
                val viewState = buildEditDialog(
                    phoneNumber = currentState().phoneNumber,
                    phoneInput = phoneNumber,
                    isError = true,
                    stringProvider = viewModelDependencies.stringProvider,
                    onDismiss = ::onDismissDialog,
                )
                showDialog(viewState)
                // This is saved in state so that reopening the dialog through ShowEditDialogAction
                // shows the same input and error again.
                updateState { state -> state.copy(phoneInput = phoneNumber, isPhoneError = true) }
            }
    }

    private fun buildSuccessToast(stringProvider: StringProvider): ToastAlertViewState {
        return ToastAlertViewState.Success(
            title = stringProvider.getString(StringResourceKey.challenge_phone_number_updated_success_title),
        )
    }

    private fun buildEditDialog(
        phoneNumber: String?,
        phoneInput: String?,
        isError: Boolean,
        stringProvider: StringProvider,
        onDismiss: () -> Unit,
    ): SwiftlyDialogViewState {
        // The title is the "edit" text when a number is stored and the "add" text when phoneNumber
        // is null.
        val title = phoneNumber?.let {
            stringProvider.getString(StringResourceKey.challenge_activation_edit_phone_dialog_title)
        }
            ?: stringProvider.getString(StringResourceKey.challenge_activation_add_phone_dialog_title)
        val cta = stringProvider.getString(StringResourceKey.challenge_activation_phone_dialog_cta)
        // The error variant replaces the input label with the error message. A null input shows as
        // an empty field in both variants.
        val inputState = when (isError) {
            true -> SwiftlyTextInputViewState.PhoneError(
                label = stringProvider.getString(StringResourceKey.challenge_phone_invalid_number_error),
                text = phoneInput ?: "",
            )

            false -> SwiftlyTextInputViewState.PhoneDefault(
                label = stringProvider.getString(StringResourceKey.challenge_activation_phone_dialog_input_label),
                text = phoneInput ?: "",
            )
        }
        return SwiftlyDialogViewState.ModalWithTextInput(
            title = title,
            description = null,
            ctaButton = SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Text(cta),
                style = SwiftlyButtonStyle.Primary,
                state = SwiftlyButtonState.Active,
                height = SwiftlyButtonHeight.Tall,
            ),
            textInput = inputState,
            onDismiss = onDismiss,
        )
    }

    private fun buildInContentAlert(
        state: PhoneKeyState,
        stringProvider: StringProvider,
        phoneNumberFormatter: PhoneNumberFormatter,
    ): InContentAlertViewState? {
        // Order matters: no alert unless isPhoneSaved, then none while shouldShowKeyTile is set.
        // After that comes the formatted number with a subtitle, or else a title for the context
        // with no description.
        if (!state.isPhoneSaved) return null
        return if (state.shouldShowKeyTile) {
            null
        } else if (state.phoneNumber != null) {
            val phoneNumber = state.phoneNumber
            InContentAlertViewState.Neutral(
                title = phoneNumberFormatter.format(phoneNumber),
                icon = SemanticIcon.Check,
                subtitle = stringProvider.getString(StringResourceKey.challenge_details_existing_phone_subtitle),
            )
        } else {
            // This when is exhaustive, so each new PhoneKeyTileContext needs its own string key
            // here.
            val messageKey = when (state.context) {
                PhoneKeyTileContext.Challenge -> StringResourceKey.challenge_details_no_existing_phone_title
                PhoneKeyTileContext.Deal -> StringResourceKey.deals_details_no_existing_phone_title
                PhoneKeyTileContext.Coupon -> StringResourceKey.coupon_details_no_existing_phone_title
            }
            InContentAlertViewState.Neutral(
                title = stringProvider.getString(messageKey),
                icon = SemanticIcon.Check,
            )
        }
    }
}
