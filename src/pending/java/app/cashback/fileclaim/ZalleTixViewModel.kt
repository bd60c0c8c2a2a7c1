package app.cashback.fileclaim

import app.model.ShopperAccount
import com.caltano.platform.framework.mvi.BaseViewModel
import com.caltano.platform.framework.mvi.CommonExternalEvent
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toViewState
import com.caltano.platform.ui.cashback.claim.ZalleTixArguments
import com.caltano.platform.ui.cashback.claim.ZalleTixViewState
import com.caltano.platform.ui.cashback.claim.toContent
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import dispatchers.SingleThreadDispatcher
import emailvalidation.EmailValidator
import errors.ApiError
import app.outcome.Result2
import outcome.recoverSuspend
import outcome.zip
import phonevalidation.PhoneValidator
import rebate.LineMode
import rebate.Rebate
import rebates.RebatesInteractor
import app.strings.StringResourceKey as R_string
import app.strings.StringProvider
import shopperaccount.ShopperAccountInteractor
import app.viewmodel.ViewModelDependencies
import viewmodel.ViewModelEvent

internal class ZalleTixViewModel constructor(
    singleThreadDispatcher: SingleThreadDispatcher,
    viewModelDependencies: ViewModelDependencies,
    rebatesInteractor: RebatesInteractor,
    shopperAccountInteractor: ShopperAccountInteractor,
    emailValidator: EmailValidator,
    phoneValidator: PhoneValidator,
) : BaseViewModel<
        ZalleTixArguments,
        ZalleTixModelState,
        ZalleTixAction,
        ZalleTixViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    navigationDependencies = ZalleTixNavigationDependencies,
    viewModelDependencies = viewModelDependencies
),
    ViewModelContract {
    private val viewModelDependencies = viewModelDependencies

    private val strings: StringProvider
        get() = viewModelDependencies.stringProvider

    private val rebatesInteractor = rebatesInteractor
    private val shopperAccountInteractor = shopperAccountInteractor

    private val emailValidator = emailValidator
    private val phoneValidator = phoneValidator

    // Selection rows whose key contains this value do not map to an offer
    private val otherRowKey = "SelectionRow.Other"

    private val interceptsBack: Boolean = true

    override fun create(
        currentState: ZalleTixModelState
    ): ZalleTixViewState {
        val commonViewState = toViewState(currentState, strings)

        val topBarViewState = when (currentState.claimState) {
            ZalleTixStatus.NotStarted, ZalleTixStatus.Submitting -> {
                SwiftlyTopBarViewState.Simple(
                    title = strings.getString(R_string.file_claim_screen_title),
                    showBackButton = true,
                    onBackButtonClicked = ::onBackButtonClicked
                )
            }
            ZalleTixStatus.OfferSelection -> {
                SwiftlyTopBarViewState.Simple(
                    title = strings.getString(R_string.file_claim_offer_selection_title),
                    showBackButton = true,
                    onBackButtonClicked = ::onBackButtonClicked
                )
            }
            // No top bar once the claim has finished, so leaving goes through the CTA or a system
            // back press.
            ZalleTixStatus.Success, ZalleTixStatus.Error -> {
                null
            }
        }

        val screenViewState = CommonScreenViewState(
            topBar = topBarViewState
        )

        // The three CTA slots share one handler; what a tap does is decided in reduce by the
        // current load and claim state.
        val content = currentState.toContent(
            viewModelDependencies.stringProvider,
            emailValidator,
            phoneValidator,
            ::onOfferRowClicked,
            ::onCtaClicked,
            ::onCtaClicked,
            ::onCtaClicked,
            ::onOfferSelectionCtaClicked,
            ::onOfferSelectionRowTapped,
            otherRowKey
        )

        return ZalleTixViewState(
            commonViewState = commonViewState,
            screenViewState = screenViewState,
            content = content
        )
    }

    override fun isAutoReloadEnabled(): Boolean {
        return interceptsBack
    }

    private fun onBackButtonClicked() {
        postEvent(event = ViewModelEvent.BackPressed)
    }

    private fun onDialogConfirmed() {
        dispatch(action = ZalleTixAction.OnDialogConfirmed)
    }

    private fun onDialogDismissed() {
        dispatch(action = ZalleTixAction.OnDialogDismissed)
    }

    private fun onOfferRowClicked(
        offerId: String
    ) {
        dispatch(action = ZalleTixAction.OnOfferRowClicked)
    }

    private fun onOfferSelectionCtaClicked() {
        dispatch(action = ZalleTixAction.OnOfferSelectionCtaClicked)
    }

    private fun onOfferSelectionRowTapped(
        offerId: String
    ) {
        dispatch(action = ZalleTixAction.OnOfferSelectionRowTapped(offerId = offerId))
    }

    private suspend fun submitClaim() {
        // Clears any open dialog before submitting, because the confirmed-dialog path also ends
        // here.
        updateState { state ->
            state.copy(
                commonState = state.commonState.copy(dialogViewState = null),
                claimState = ZalleTixStatus.Submitting
            )
        }

        rebatesInteractor.fileClaim()
            .onSuccess {
                updateState { state ->
                    state.copy(claimState = ZalleTixStatus.Success)
                }
            }
            .onFailure {
                updateState { state ->
                    state.copy(claimState = ZalleTixStatus.Error)
                }
            }
    }

    private fun onCtaClicked() {
        dispatch(action = ZalleTixAction.OnCtaClicked)
    }

    override suspend fun fetchData(refresh: Boolean): Result2<LoadResult, ApiError> {
        // Without an offer id the rebate part of the load falls back to an empty success
        return zip(
            {
                (
                    rebatesInteractor.takeIf { currentState.offerId != null }
                        ?.fetchRebate(currentState.offerId!!)
                        ?: Result2.Failure(ApiError.NotFound)
                    ).recoverSuspend { Result2.Success(null) }
            },
            {
                // Only this call can fail the zipped load, since every rebate failure above, not
                // just a missing id, is recovered to a null offer.
                shopperAccountInteractor.fetchDetails()
            }
        ) { offer: Rebate?, accountData: ShopperAccount ->
            LoadResult(offer, accountData)
        }
            .onSuccess { loadResult ->
                updateState { state ->
                    state.copy(
                        email = loadResult.accountData.profile.email,
                        offerData = loadResult.rebate,
                        selectedOfferData = loadResult.rebate,
                        phone = loadResult.accountData.profile.phone
                    )
                }
            }
    }

    override suspend fun reduce(currentState: ZalleTixModelState, action: ZalleTixAction) {
        when (action) {
            ZalleTixAction.OnOfferRowClicked -> {
                // A cached non-empty list is reused; a null or empty list triggers a fetch, so an
                // empty result is fetched again on the next tap.
                if (!currentState.availableRebates.isNullOrEmpty()) {
                    updateState { state ->
                        state.copy(claimState = ZalleTixStatus.OfferSelection)
                    }
                    return
                }
                rebatesInteractor.fetchRebates(listOf(LineMode.Available, LineMode.Clipped), null, null, null, false)
                    .onSuccess { rebates ->
                        updateState { state ->
                            state.copy(
                                claimState = ZalleTixStatus.OfferSelection,
                                availableRebates = rebates
                            )
                        }
                    }
                    .onFailure {
                        // On failure the claim state is left unchanged, so the form stays visible
                        // with only a toast.
                        showToast(
                            ToastAlertViewState.Error(
                                strings.getString(R_string.common_error),
                                strings.getString(R_string.common_error_cta)
                            )
                        )
                    }
            }
            is ZalleTixAction.OnAccountActionChanged -> updateState { state ->
                state.copy(accountAction = action.accountAction)
            }
            is ZalleTixAction.OnEmailChanged -> updateState { state ->
                state.copy(email = action.email)
            }
            is ZalleTixAction.OnPhoneChanged -> updateState { state ->
                state.copy(phone = action.phone)
            }
            is ZalleTixAction.OnValidationError -> updateState { state ->
                state.copy(validationMessage = action.message)
            }
            ZalleTixAction.OnCtaClicked -> {
                // Checked first, so after a failed load or a finished claim the CTA always closes
                // the screen, whatever the email and phone hold.
                if (currentState.commonState.dataLoadState == LoadState.Failed || currentState.claimState == ZalleTixStatus.Error || currentState.claimState == ZalleTixStatus.Success) {
                    emitExternal(CommonExternalEvent.DidPressBack())
                } else if (currentState.claimState == ZalleTixStatus.OfferSelection) {
                    onOfferSelectionCtaClicked()
                } else if (currentState.email.isNullOrEmpty() || currentState.phone.isNullOrEmpty()) {
                    showDialog(
                        content = SwiftlyDialogViewState.ModalNoIcon(
                            title = strings.getString(R_string.file_claim_dialog_title),
                            content = strings.getString(R_string.file_claim_dialog_text),
                            actionsButton = ModalButtonViewState.twoButtons(
                                strings.getString(R_string.file_claim_dialog_negative_cta),
                                strings.getString(R_string.file_claim_dialog_positive_cta),
                                ::onDialogDismissed,
                                ::onDialogConfirmed
                            ),
                            onDismissRequest = ::onDialogDismissed,
                        )
                    )
                } else {
                    submitClaim()
                }
            }
            ZalleTixAction.OnDialogConfirmed -> {
                submitClaim()
            }
            ZalleTixAction.OnDialogDismissed -> {
                hideDialog()
            }
            is ZalleTixAction.OnOfferSelectionRowTapped -> updateState { state ->
                state.copy(
                    selectedOfferData = if (!action.offerId.contains(otherRowKey)) {
                        currentState.availableRebates?.find { offer ->
                            offer.id == action.offerId
                        }
                    } else {
                        null
                    }
                )
            }
            ZalleTixAction.OnOfferSelectionCtaClicked -> {
                // Commits the pending pick, so a null selection also clears the offer shown on the
                // form.
                updateState { state ->
                    state.copy(
                        claimState = ZalleTixStatus.NotStarted,
                        offerData = state.selectedOfferData
                    )
                }
            }
        }
    }

    override suspend fun handleEvent(event: ViewModelEvent) {
        // Only back presses are handled here; every other event goes to the base class.
        if (event != ViewModelEvent.BackPressed) {
            return super.handleEvent(event = event)
        }

        when (currentState.claimState) {
            ZalleTixStatus.NotStarted, ZalleTixStatus.Submitting, ZalleTixStatus.Success, ZalleTixStatus.Error -> {
                emitExternal(event = CommonExternalEvent.DidPressBack())
            }
            // Back from offer selection returns to the form and drops the pending pick by
            // resetting it to the committed offer.
            ZalleTixStatus.OfferSelection -> {
                updateState { state ->
                    state.copy(
                        claimState = ZalleTixStatus.NotStarted,
                        selectedOfferData = currentState.offerData
                    )
                }
            }
        }
    }

    override fun onArguments(args: ZalleTixArguments) {
        super.onArguments(args = args)

        // fetchData reads offerId from state, so the argument is stored here rather than kept in a
        // field.
        updateState { state ->
            state.copy(offerId = args.offerId)
        }
    }
}
