/*
 * Backs a cashback transaction details screen. setArguments stores the transaction id and type in
 * state and starts mirroring the signed-in account's email and shopper id. fetchData uses that id
 * and type to load the activity into state, so it fails until setArguments has run. buildViewState
 * turns state into the top bar, the details content and the claim flag. UI callbacks are turned
 * into intents, and handleIntent answers them by showing or hiding the claim confirmation dialog
 * and emitting external events.
 */
package com.caltano.platform.ui.cashback.transaction.details

import account.CashbackInteractor
import errors.ApiError
import app.auth.api.ShopperAccountInteractor2
import com.caltano.platform.framework.config.RebatesConfiguration
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import app.outcome.Result2 as Result
import state.DefaultState
import state.ScreenContract
import state.TransactionDetailsState
import app.strings.StringProvider
import app.strings.StringResourceKey
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies

class TransactionDetailsViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val cashbackInteractor: CashbackInteractor,
    private val shopperAccountInteractor: ShopperAccountInteractor2
) : DataLoadViewModel<TransactionDetailsArguments, TransactionDetailsState, TransactionDetailsIntent, TransactionDetailsViewState>(
    singleThreadDispatcher,
    DefaultState.INSTANCE.createInitialState(),
    viewModelDependencies
), ScreenContract {

    /**
     * Both properties are getters, so each access reads the current value from
     * viewModelDependencies again instead of keeping a copy.
     */
    private val rebatesConfiguration: RebatesConfiguration
        get() = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rebatesConfiguration
    private val stringProvider: StringProvider get() = viewModelDependencies.stringProvider

    override val isAutoReloadEnabled: Boolean = true

    /**
     * A missing transaction id or type, as before setArguments, returns
     * Result.Failure(ApiError.NoConnectionError) without calling the interactor. Otherwise the
     * fetched activity is written into state.
     */
    override suspend fun fetchData(reload: Boolean): Result<Unit> {
        @Suppress("ReturnCount")
        val transactionId = currentState().transactionId ?: return Result.Failure(ApiError.NoConnectionError)
        val transactionType = currentState().transactionType ?: return Result.Failure(ApiError.NoConnectionError)
        // flatMapSuspend passes the loaded activity to updateState, and map { } then drops the
        // value so a success becomes Result<Unit>.
        return cashbackInteractor
            .fetchActivity(transactionId, transactionType)
            .flatMapSuspend { activity ->
                updateState { state ->
                    state.copy(activity = activity)
                }
            }.map { }
    }

    override suspend fun handleIntent(state: TransactionDetailsState, intent: TransactionDetailsIntent) {
        when (intent) {
            TransactionDetailsIntent.OnDetailsRowClicked -> {
                // The event is sent only when an activity has loaded and has a rebateId; otherwise
                // the click does nothing.
                state.activity?.rebateId?.let {
                    sendExternalEvent(TransactionDetailsExternalEvent.DidClickDetailsRow(it))
                }
            }

            // The row click can arrive here as an intent or through the direct callback in
            // buildViewState; both open the same dialog.
            TransactionDetailsIntent.OnFileClaimRowClicked -> showClaimConfirmationDialog()

            TransactionDetailsIntent.OnClaimConfirmationDialogCancelPressed -> hideDialog()
            // The dialog is hidden before either branch runs, so it closes whichever event is
            // sent.
            TransactionDetailsIntent.OnClaimConfirmationDialogProceedPressed -> {
                hideDialog()
                // This branch forwards the activity's rebateId, which is null if no activity has
                // loaded yet.
                if (rebatesConfiguration.useZalleTixScreen) {
                    val transactionId = currentState().activity?.rebateId
                    sendExternalEvent(
                        TransactionDetailsExternalEvent.DidPressTransactionDetailsContactSupportFileClaim(
                            transactionId
                        )
                    )
                } else {
                    // Support subject is only needed if we're sending an email
                    // use email address, but if no email was provided, still fill in something
                    val supportEmail = rebatesConfiguration.supportEmail
                    val supportEmailSubject = stringProvider.getString(
                        StringResourceKey.rebates_upload_support_email_subject
                    )
                    val supportEmailBody = currentState().email.takeUnless { it.isNullOrEmpty() }
                        ?.let {
                            stringProvider.getFormattedString(
                                StringResourceKey.rebates_upload_support_email_body_template,
                                currentState().email ?: "",
                                currentState().shopperId ?: ""
                            )
                        } ?: run {
                            stringProvider.getFormattedString(
                                StringResourceKey.rebates_upload_support_email_body_template_no_email,
                                currentState().shopperId ?: ""

                            )
                        }
                    sendExternalEvent(
                        TransactionDetailsExternalEvent.DidClickFileClaimRow(
                            supportEmail,
                            supportEmailSubject,
                            supportEmailBody
                        )
                    )
                }
            }
        }
    }

    /**
     * Rebuilt from the given state. The claim row and the canFileClaim flag are worked out
     * separately.
     */
    override fun buildViewState(currentState: TransactionDetailsState): TransactionDetailsViewState =
        TransactionDetailsViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(this, currentState, stringProvider),
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = stringProvider.getString(StringResourceKey.transaction_details_title),
                    backButton = true,
                    onBackButtonClick = ::onBackButtonClicked
                )
            ),
            transactionDetailsContent = currentState.buildContent(
                strings = stringProvider,
                onDetailsRowClicked = ::onDetailsRowClicked,

                showFileClaimRow = rebatesConfiguration.useZalleTixScreen ||
                    rebatesConfiguration.supportEmail.isNotEmpty(),
                onFileClaimRowClicked = ::showClaimConfirmationDialog,
                dateFormatter = viewModelDependencies.formatters.dateTimeFormatter
            ),
            canFileClaim = currentState.activity?.canFileClaim == true,
        )

    /**
     * super.setArguments runs first, then the id and type are copied into state for fetchData to
     * read.
     */
    override fun setArguments(args: TransactionDetailsArguments) {
        super.setArguments(args)
        updateState {
            it.copy(
                transactionId = args.transactionId,
                transactionType = args.transactionType,
            )
        }
        // collectLatest cancels work for an older emission when a new one arrives. Each emission
        // overwrites email and shopperId, and a null account clears both.
        launch {
            shopperAccountInteractor
                .authSessionFlow
                .collectLatest { accountWithAuth ->
                    val account = accountWithAuth.shopperAccount
                    // Mirror the current account's email and shopper id into the state
                    updateState {
                        it.copy(
                            email = if (account?.hasEmail() == true) {
                                account.attributes.email
                            } else {
                                null
                            },
                            shopperId = account?.swiftlyShopperId
                        )
                    }
                }
        }
    }

    /**
     * Only the intent is sent; handleIntent takes the rebateId from state, not from this
     * callback's argument.
     */
    private fun onDetailsRowClicked(url: String) {
        sendIntent(TransactionDetailsIntent.OnDetailsRowClicked)
    }

    private fun onBackButtonClicked() {
        navigate(NavigationEvent.Inactive)
    }

    /**
     * Both dialog buttons send intents, so closing the dialog and any follow-up go through
     * handleIntent.
     */
    private fun showClaimConfirmationDialog() {
        showDialog(
            buildClaimConfirmationDialog(
                strings = stringProvider,
                onClaimConfirmationDialogDismissed = ::onClaimConfirmationDialogDismissed,
                onClaimConfirmationDialogConfirmed = ::onClaimConfirmationDialogProceedClicked
            )
        )
    }

    private fun onClaimConfirmationDialogDismissed() {
        sendIntent(TransactionDetailsIntent.OnClaimConfirmationDialogCancelPressed)
    }

    private fun onClaimConfirmationDialogProceedClicked() {
        sendIntent(TransactionDetailsIntent.OnClaimConfirmationDialogProceedPressed)
    }
}
