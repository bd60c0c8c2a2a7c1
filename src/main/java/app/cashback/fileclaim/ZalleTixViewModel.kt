/*
 * Drives the cashback claim-filing screen: it loads the shopper's account and, when an offer id
 * was passed in, the offer being claimed, then lets the shopper edit contact details, swap the
 * offer and submit. UI callbacks only send intents, and handleIntent turns each intent into state
 * changes or interactor calls. buildViewState rebuilds the top bar and content from the model
 * state on every change. The claim status moves from NotStarted through OfferSelection and
 * Submitting to Success or Error. A back press is routed through handleEvent, which either leaves
 * the screen or returns from offer selection.
 */
package app.cashback.fileclaim

import app.model.ShopperAccount
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.CommonExternalEvent
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.cashback.claim.ZalleTixArguments
import com.caltano.platform.ui.cashback.claim.ZalleTixViewState
import com.caltano.platform.ui.cashback.claim.createContent
import com.caltano.platform.ui.componentCore.DialogAction
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import dispatchers.SingleThreadDispatcher
import email.EmailValidator
import errors.ApiError
import app.viewmodel.NavigationEvent
import fileclaim.ZalleTixContract as ViewModelContract
import rebates.RebateClaim
import app.outcome.Result2
import app.outcome.zipOutcomes as zip
import phone.PhoneValidator
import rebate.LineMode
import rebate.Rebate
import rebates.ShopperRebatesRepository as RebatesInteractor
import app.strings.StringResourceKey as R_string
import app.strings.StringProvider
import app.auth.api.ShopperAccountInteractor2 as ShopperAccountInteractor
import app.viewmodel.ViewModelDependencies

/**
 * The initial state starts in NotStarted with every optional claim field null, so fetchData and
 * user edits must fill them in before a claim is submitted.
 */
internal class ZalleTixViewModel constructor(
    singleThreadDispatcher: SingleThreadDispatcher,
    viewModelDependencies: ViewModelDependencies,
    rebatesInteractor: RebatesInteractor,
    shopperAccountInteractor: ShopperAccountInteractor,
    emailValidator: EmailValidator,
    phoneValidator: PhoneValidator,
) : DataLoadViewModel<
        ZalleTixArguments,
        ZalleTixModelState,
        ZalleTixAction,
        ZalleTixViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = ZalleTixModelState(CommonState(), ZalleTixStatus.NotStarted, null, null, null, null, null, null, null, null),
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

    override fun buildViewState(
        currentState: ZalleTixModelState
    ): ZalleTixViewState {
        val commonViewState = toCommonViewState(currentState, strings)

        // Success and Error get a null top bar, so the result screens show no title and no back
        // button.
        val topBarViewState = when (currentState.claimState) {
            ZalleTixStatus.NotStarted, ZalleTixStatus.Submitting -> {
                SwiftlyTopBarViewState.Simple(
                    title = strings.getString(R_string.file_claim_screen_title),
                    backButton = true,
                    onBackButtonClick = ::onBackButtonClicked
                )
            }
            ZalleTixStatus.OfferSelection -> {
                SwiftlyTopBarViewState.Simple(
                    title = strings.getString(R_string.file_claim_offer_selection_title),
                    backButton = true,
                    onBackButtonClick = ::onBackButtonClicked
                )
            }
            ZalleTixStatus.Success, ZalleTixStatus.Error -> {
                null
            }
        }

        val screenViewState = CommonScreenViewState(
            topBarViewState
        )

        // onCtaClicked is passed three times, so all three buttons send the same OnCtaClicked
        // intent, and handleIntent tells them apart by the current status and load state.
        val content = currentState.createContent(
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
            commonScreenViewState = screenViewState,
            zalleTixContent = content
        )
    }

    /**
     * Returns interceptsBack, which is always true.
     */
    override val isAutoReloadEnabled: Boolean
        get() = interceptsBack

    private fun onBackButtonClicked() {
        // Inactive is caught by handleEvent, so the top-bar back button either leaves the screen
        // or, during offer selection, only goes back to the claim form.
        navigate(NavigationEvent.Inactive)
    }

    private fun onDialogConfirmed() {
        sendIntent(ZalleTixAction.OnDialogConfirmed)
    }

    private fun onDialogDismissed() {
        sendIntent(ZalleTixAction.OnDialogDismissed)
    }

    private fun onOfferRowClicked(
        offerId: String
    ) {
        // offerId is dropped; the intent just opens the offer picker.
        sendIntent(ZalleTixAction.OnOfferRowClicked)
    }

    private fun onOfferSelectionCtaClicked() {
        sendIntent(ZalleTixAction.OnOfferSelectionCtaClicked)
    }

    private fun onOfferSelectionRowTapped(
        offerId: String
    ) {
        sendIntent(ZalleTixAction.OnOfferSelectionRowTapped(offerId = offerId))
    }

    /**
     * Clears any open dialog and marks the claim Submitting, then reads the state again after that
     * update so the claim is built from the latest fields.
     */
    private suspend fun submitClaim() {
        updateState { state ->
            state.copy(
                commonState = state.commonState.copy(dialogViewState = null),
                claimState = ZalleTixStatus.Submitting
            )
        }

        val state = currentState()
        // A missing email or comment is sent as an empty string, while a null offer id, phone or
        // store address is passed through as null.
        rebatesInteractor.fileClaim(
            RebateClaim(state.offerData?.id, state.shopperEmail.orEmpty(), state.claimComment.orEmpty(), state.shopperPhoneNumber, state.claimStoreAddress)
        )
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
        sendIntent(ZalleTixAction.OnCtaClicked)
    }

    /**
     * The rebate result is rewrapped as a success holding its value or null, so only a failed
     * account load can fail the whole load; without an offer id, the NotFound failure becomes a
     * null offer.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        // Without an offer id the rebate part of the load falls back to an empty success
        return zip(
            {
                (
                    rebatesInteractor.takeIf { currentState().offerId != null }
                        ?.fetchItem(currentState().offerId!!)
                        ?: Result2.Failure(ApiError.NotFound)
                    ).let { Result2.Success(it.getOrNull()) }
            },
            {
                // A failure here fails the whole zip, so the state update below is skipped.
                shopperAccountInteractor.getShopperAccount()
            }
        ) { offer: Rebate?, accountData: ShopperAccount ->
            LoadResult(offer, accountData)
        }
            .onSuccess { loadResult ->
                updateState { state ->
                    state.copy(
                        shopperEmail = loadResult.shopperAccount.attributes.email,
                        offerData = loadResult.rebate,
                        selectedOfferData = loadResult.rebate,
                        shopperPhoneNumber = loadResult.shopperAccount.attributes.phone
                    )
                }
            }.map { }
    }

    override suspend fun handleIntent(currentState: ZalleTixModelState, action: ZalleTixAction) {
        when (action) {
            // A non-empty cached list skips the network call; a null or empty list triggers a
            // fetch of available and clipped lines every time.
            ZalleTixAction.OnOfferRowClicked -> {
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
                    .recoverSuspend {
                        // On failure, only a toast is shown and the status stays as it was, so the
                        // shopper can tap the row again to retry.
                        showToastAlert(
                            ToastAlertViewState.Error(
                                strings.getString(R_string.common_error),
                                strings.getString(R_string.common_error_cta)
                            )
                        )
                    }
            }
            is ZalleTixAction.OnCommentChanged -> updateState { state ->
                state.copy(claimComment = action.comment)
            }
            is ZalleTixAction.OnEmailChanged -> updateState { state ->
                state.copy(shopperEmail = action.email)
            }
            is ZalleTixAction.OnPhoneChanged -> updateState { state ->
                state.copy(shopperPhoneNumber = action.phone)
            }
            is ZalleTixAction.OnStoreAddressChanged -> updateState { state ->
                state.copy(claimStoreAddress = action.address)
            }
            ZalleTixAction.OnCtaClicked -> {
                // The checks run in order: a failed load or a finished claim (Success or Error)
                // makes the button close the screen before any other branch is tried.
                if (currentState.commonState.dataLoadState is LoadState.Failed || currentState.claimState == ZalleTixStatus.Error || currentState.claimState == ZalleTixStatus.Success) {
                    sendExternalEvent(CommonExternalEvent.DidPressBack())
                } else if (currentState.claimState == ZalleTixStatus.OfferSelection) {
                    // This re-sends OnOfferSelectionCtaClicked as a new intent instead of updating
                    // state here, so the commit logic stays in one branch.
                    onOfferSelectionCtaClicked()
                } else if (currentState.shopperEmail.isNullOrEmpty() || currentState.shopperPhoneNumber.isNullOrEmpty()) {
                    // Missing email or phone does not block the claim: confirming the dialog still
                    // submits, and dismissing it only closes it.
                    showDialog(
                        SwiftlyDialogViewState.ModalNoIcon(
                            title = strings.getString(R_string.file_claim_dialog_title),
                            description = strings.getString(R_string.file_claim_dialog_text),
                            buttons = listOf(
                                ModalButtonViewState(actionLabel = strings.getString(R_string.file_claim_dialog_negative_cta), role = DialogAction.CANCEL, onClick = ::onDialogDismissed),
                                ModalButtonViewState(actionLabel = strings.getString(R_string.file_claim_dialog_positive_cta), role = DialogAction.CONFIRMATION, onClick = ::onDialogConfirmed),
                            ),
                            onDismiss = ::onDialogDismissed,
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
                        // Looks up the id in the state snapshot passed to handleIntent; an id not
                        // in the list also leaves the selection null. For example,
                        // "SelectionRow.Other" gives null, while an id equal to a listed rebate's
                        // id selects that rebate.
                        currentState.availableRebates?.find { offer ->
                            offer.id == action.offerId
                        }
                    } else {
                        null
                    }
                )
            }
            ZalleTixAction.OnOfferSelectionCtaClicked -> {
                // Commits the picked offer as the claimed offer, even when it is null, and returns
                // to the form; offerId in state is left unchanged.
                updateState { state ->
                    state.copy(
                        claimState = ZalleTixStatus.NotStarted,
                        offerData = state.selectedOfferData
                    )
                }
            }
        }
    }

    override suspend fun handleEvent(event: NavigationEvent) {
        // Every event other than Inactive goes to the base class unchanged.
        if (event != NavigationEvent.Inactive) {
            return super.handleEvent(event = event)
        }

        when (currentState().claimState) {
            ZalleTixStatus.NotStarted, ZalleTixStatus.Submitting, ZalleTixStatus.Success, ZalleTixStatus.Error -> {
                sendExternalEvent(CommonExternalEvent.DidPressBack())
            }
            // Leaving the picker drops the pending pick by resetting selectedOfferData to the
            // committed offerData.
            ZalleTixStatus.OfferSelection -> {
                updateState { state ->
                    state.copy(
                        claimState = ZalleTixStatus.NotStarted,
                        selectedOfferData = currentState().offerData
                    )
                }
            }
        }
    }

    /**
     * fetchData reads the offer id only from state, so it is stored here before the arguments are
     * passed on to the base class.
     */
    override fun setArguments(args: ZalleTixArguments) {
        updateState { state ->
            state.copy(offerId = args.offerId)
        }

        super.setArguments(args = args)
    }
}
