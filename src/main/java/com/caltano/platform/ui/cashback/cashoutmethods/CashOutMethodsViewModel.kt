/*
 * Loads the saved PayPal email and Venmo user name into both the current and the input fields,
 * then keeps the input in the model state as the user types, checking it with CashbackInteractor
 * on each change. submit uses inputSaveState to block double taps, saves an account only when it
 * changed, and by the flowType from setArguments either sends back or redeems the balance, logging
 * the attempt and any failure. buildViewState reads the same state to choose a failed load, the
 * cash-out success page or the input form.
 */
package com.caltano.platform.ui.cashback.cashoutmethods

import account.CashbackInteractor
import app.analytics.events.LanvoRaCashoutAttempt
import app.analytics.events.LanvoRaCashoutFailure
import app.error.toEmptyStateError
import app.outcome.Result2
import app.outcome.zipOutcomesToPair
import app.strings.StringResourceKey
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies
import cashout.methods.CashOutMethods
import cashout.methods.CashOutMethodsFlowType
import cashout.methods.CashOutMethodsModelState
import cashout.methods.CashOutMethodsModelStateFactory
import cashout.methods.LoadStatus
import cashout.methods.PaymentMethod
import com.caltano.platform.framework.mvi.CommonExternalEvent
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.SegmentStyle
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlySegmentViewState
import com.caltano.platform.ui.componentCore.SwiftlySegmentedControlViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextInputViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import dispatchers.SingleThreadDispatcher

/**
 * Chooses the account the cashback goes to (PayPal, or Venmo when the configuration allows it) and
 * enters it. The cash-out flow saves the account and cashes the balance out to it; the edit flow
 * only saves the account and goes back.
 */
class CashOutMethodsViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val cashbackInteractor: CashbackInteractor,
) : DataLoadViewModel<CashOutMethodsArguments, CashOutMethodsModelState, CashOutMethodsEvent, CashOutMethodsViewState>(
    singleThreadDispatcher,
    CashOutMethodsModelStateFactory(viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rebatesConfiguration)
        .createInitialState(),
    viewModelDependencies,
), CashOutMethods {

    override fun setArguments(args: CashOutMethodsArguments) {
        super.setArguments(args)
        // flowType decides in submit between the edit and cash-out paths, and in buildViewState
        // the button text and the success page.
        updateState { it.copy(wereArgsInitialised = true, flowType = args.flowType) }
    }

    /**
     * The update runs only on a successful combined outcome; a null email or Venmo name becomes an
     * empty string.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> =
        zipOutcomesToPair({ cashbackInteractor.fetchEmail() }, { cashbackInteractor.getVenmoUserName() })
            .map { (email, venmo) ->
                updateState {
                    // Current and input values start equal, so submitting untouched input skips
                    // the save request.
                    it.copy(
                        currentPaypalEmail = email.orEmpty(),
                        paypalTextInput = email.orEmpty(),
                        currentVenmoAccount = venmo.orEmpty(),
                        venmoTextInput = venmo.orEmpty(),
                    )
                }
            }

    override suspend fun handleIntent(state: CashOutMethodsModelState, intent: CashOutMethodsEvent) {
        // A segment id is matched to a PaymentMethod name; an unknown id or a method outside
        // availablePaymentMethods is ignored, and a switch clears inputSaveState so a Failed
        // button does not carry over.
        when (intent) {
            is CashOutMethodsEvent.SegmentTapped -> PaymentMethod.entries.firstOrNull { it.name == intent.segmentId }
                ?.takeIf { it in state.availablePaymentMethods }
                ?.let { method -> updateState { it.copy(selectedPaymentMethod = method, inputSaveState = null) } }
            is CashOutMethodsEvent.TextInputChanged -> updateState {
                // Only the selected method's field changes, e.g. typing with Venmo selected leaves
                // paypalTextInput as it was, and its invalid flag is recomputed on each edit.
                when (it.selectedPaymentMethod) {
                    PaymentMethod.PAYPAL -> it.copy(paypalTextInput = intent.input, isPaypalInputInvalid = !cashbackInteractor.isValidEmail(intent.input))
                    PaymentMethod.VENMO -> it.copy(venmoTextInput = intent.input, isVenmoInputInvalid = !cashbackInteractor.isValidVenmoUserName(intent.input))
                }
            }
            // submit works from this state snapshot throughout, while its updateState calls change
            // the live state.
            CashOutMethodsEvent.CashOutButtonClicked -> submit(state)
            CashOutMethodsEvent.FindMoreDealsClicked -> sendExternalEvent(CashOutMethodsExternalEvent.DidClickFindMoreDeals)
        }
    }

    /** Saves the entered account when it changed, then, in the cash-out flow, cashes the balance out to it. */
    private suspend fun submit(state: CashOutMethodsModelState) {
        val paypal = state.selectedPaymentMethod == PaymentMethod.PAYPAL
        val input = if (paypal) state.paypalTextInput else state.venmoTextInput
        // Validity is checked afresh instead of read from the stored flags, so an empty or bad
        // value stops here.
        val valid = if (paypal) cashbackInteractor.isValidEmail(input) else cashbackInteractor.isValidVenmoUserName(input)
        // A submit while one is Loading returns at once, so a double tap cannot save or cash out
        // twice.
        if (!valid || state.inputSaveState == LoadStatus.Loading) return
        updateState { it.copy(inputSaveState = LoadStatus.Loading) }

        // An unchanged value counts as saved without a request; e.g. submitting the loaded email
        // goes straight to cash-out.
        val saved = when {
            paypal && input != state.currentPaypalEmail -> cashbackInteractor.updateEmail(input)
            !paypal && input != state.currentVenmoAccount -> cashbackInteractor.updateVenmoUserName(input)
            else -> Result2.Success(Unit)
        }.onSuccess {
            // Recording the saved value makes a later submit with the same input skip the save.
            updateState { if (paypal) it.copy(currentPaypalEmail = input) else it.copy(currentVenmoAccount = input) }
        }
        // The edit flow ends here: success sends back and marks Success, a failed save marks
        // Failure and shows the toast.
        if (state.flowType != CashOutMethodsFlowType.CashOut) {
            saved.onSuccess { sendExternalEvent(CommonExternalEvent.DidPressBack()) }
            updateState { it.copy(inputSaveState = if (saved is Result2.Success) LoadStatus.Success else LoadStatus.Failure) }
            if (saved is Result2.Failure) showError()
            return
        }

        val method = if (paypal) "Paypal" else "Venmo"
        // The attempt is logged before the save outcome is looked at, so a failed save logs an
        // attempt and then a failure.
        viewModelDependencies.logger.logEvent(LanvoRaCashoutAttempt(cashoutMethod = method))
        // A failed save becomes the cash-out result, so redeem is not called and the recovery
        // below handles both failures.
        val cashedOut = if (saved is Result2.Failure) saved else {
            if (paypal) cashbackInteractor.redeemCashback(input) else cashbackInteractor.redeemCashbackToVenmo(input)
        }
        // Success makes buildViewState show the success page naming the current account, already
        // updated to the input; on failure the error's toString is logged with the method label.
        cashedOut.onSuccess { updateState { it.copy(inputSaveState = LoadStatus.Success) } }
            .recoverSuspend { error ->
                viewModelDependencies.logger.logEvent(LanvoRaCashoutFailure(errorReason = error.toString(), cashoutMethod = method))
                updateState { it.copy(inputSaveState = LoadStatus.Failure) }
                showError()
            }
    }

    /**
     * One fixed cash-out error toast serves both save and redeem failures and is reset after the
     * given duration.
     */
    private suspend fun showError() = showToastAlert(
        toastAlertViewState = ToastAlertViewState.Error(
            title = viewModelDependencies.stringProvider.getString(StringResourceKey.cashback_balance_cashout_error)
        ),
        resetToastAlertFailedAfter = durationOf(4000L),
    )

    override fun buildViewState(state: CashOutMethodsModelState): CashOutMethodsViewState = with(viewModelDependencies.stringProvider) {
        val paypal = state.selectedPaymentMethod == PaymentMethod.PAYPAL
        val error = state.commonState.error
        CashOutMethodsViewState(
            commonViewState = toCommonViewState(state, this),
            commonScreenViewState = CommonScreenViewState(
                SwiftlyTopBarViewState.Simple(
                    title = getString(StringResourceKey.cashback_balance_topbar),
                    backButton = true,
                    onBackButtonClick = { navigate(NavigationEvent.Inactive) },
                )
            ),
            contentState = when {
                // Checked first, so a failed load with an error replaces the whole screen,
                // whatever the save state.
                loadState is LoadState.Failed && error != null ->
                    CashOutMethodsContentState.Failed(error.toEmptyStateError(this).emptyStateViewState)
                // The success page belongs to the CashOut flow only; in the edit flow a Success
                // save keeps the form, having already sent back.
                state.flowType == CashOutMethodsFlowType.CashOut && state.inputSaveState == LoadStatus.Success ->
                    CashOutMethodsContentState.CashOutSuccess(
                        emptyStateViewState = SwiftlyEmptyStateViewState(
                            icon = SemanticIcon.Wallet,
                            iconColor = SemanticColor.AccentsAccent,
                            text = getFormattedString(
                                StringResourceKey.cashback_balance_cashout_success_empty_state,
                                if (paypal) state.currentPaypalEmail else state.currentVenmoAccount,
                            ),
                        ),
                        findMoreDealsButtonViewState = SwiftlyButtonViewState(
                            content = SwiftlyButtonContent.Text(getString(StringResourceKey.cashback_balance_cashout_success_button)),
                            style = ButtonStyle.Primary,
                            state = ButtonState.Active,
                            height = ButtonSize.Tall,
                            onClick = { sendIntent(CashOutMethodsEvent.FindMoreDealsClicked) },
                        ),
                    )
                else -> {
                    val text = if (paypal) state.paypalTextInput else state.venmoTextInput
                    // An empty input is never shown as invalid: "" with the invalid flag set still
                    // gives the default input, and the button below then goes Inactive.
                    val invalid = text.isNotEmpty() && (if (paypal) state.isPaypalInputInvalid else state.isVenmoInputInvalid)
                    // The same email label is used for both methods.
                    val label = getString(StringResourceKey.cashback_email_email_input_label)
                    // The segmented control appears only when more than one method is available;
                    // with one it is null.
                    CashOutMethodsContentState.Content(
                        paymentMethodControlViewState = state.availablePaymentMethods.takeIf { it.size > 1 }?.let { methods ->
                            SwiftlySegmentedControlViewState(
                                segments = methods.map { method ->
                                    SwiftlySegmentViewState(
                                        id = method.name,
                                        internalStyle = SegmentStyle.IconText(
                                            icon = SemanticIcon.Wallet,
                                            textString = if (method == PaymentMethod.PAYPAL) "PayPal" else "Venmo",
                                        ),
                                        selected = method == state.selectedPaymentMethod,
                                    )
                                },
                                selectedSegmentId = state.selectedPaymentMethod.name,
                                skeleton = loadState !is LoadState.Loaded,
                                onTapped = { sendIntent(CashOutMethodsEvent.SegmentTapped(it)) },
                            )
                        },
                        textInputViewState = if (invalid) {
                            SwiftlyTextInputViewState.Error(label = label, text = text,
                                supportingText = getString(StringResourceKey.cashback_email_email_input_error))
                        } else {
                            SwiftlyTextInputViewState.Default(label = label, text = text)
                        },
                        onTextInputChanged = { sendIntent(CashOutMethodsEvent.TextInputChanged(it)) },
                        buttonViewState = SwiftlyButtonViewState(
                            content = SwiftlyButtonContent.Text(getString(
                                if (state.flowType == CashOutMethodsFlowType.CashOut) StringResourceKey.cashback_balance_cashout_button
                                else StringResourceKey.cashback_email_save_button
                            )),
                            style = ButtonStyle.Primary,
                            state = when {
                                // Save state outranks the input: Loading, then Failure, then empty
                                // or invalid text gives Inactive, and only valid input at rest is
                                // Active.
                                state.inputSaveState == LoadStatus.Loading -> ButtonState.Loading
                                state.inputSaveState == LoadStatus.Failure -> ButtonState.Failed
                                text.isEmpty() || invalid -> ButtonState.Inactive
                                else -> ButtonState.Active
                            },
                            height = ButtonSize.Tall,
                            onClick = { sendIntent(CashOutMethodsEvent.CashOutButtonClicked) },
                        ),
                    )
                }
            },
        )
    }
}
