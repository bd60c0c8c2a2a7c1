/*
 * Runs the cashback balance screen: it loads cashback details and watches the shopper account's
 * PayPal email, folding both into one model state, and rebuilds the screen from that state as an
 * error, skeleton, cash-out success or balance view. UI callbacks only post events, and
 * handleIntent routes each event to analytics logging, dialogs, external navigation events or the
 * cash-out flow. Cash-out either hands off externally when the new-cashout flag is on, asks for a
 * PayPal email through a dialog, or calls redeemCashback and records loading, success or error in
 * state. Email observation starts only once setArguments runs.
 */
package com.caltano.platform.ui.cashback.balance

import account.CashbackInteractor
import app.analytics.events.LanvoRaCashoutAttempt
import app.analytics.events.LanvoRaCashoutFailure
import app.analytics.events.CashbackEmailTap
import app.auth.api.ShopperAccountInteractor2
import com.caltano.platform.resources.images.SemanticImage as BadgeType
import app.cashback.balance.BalanceViewModel
import app.cashback.balance.CashbackBalanceInitialState
import app.cashback.balance.LanvoRaModelState
import app.cashback.balance.expiringSoonSection
import app.cashback.balance.paypalAlert
import app.cashback.balance.paypalConfirmDialog
import app.cashback.balance.paypalEmailRow
import app.cashback.balance.paypalRetryButton
import com.caltano.platform.framework.config.RebatesConfiguration
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyFullWidthImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.OverlayStyle
import com.caltano.platform.util.date.DateFormat
import dispatchers.SingleThreadDispatcher
import app.error.toEmptyStateError
import kotlinx.coroutines.flow.collectLatest
import app.outcome.Result2
import app.strings.StringResourceKey
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies

/**
 * Fields read by buildViewState are filled from two sources: cashbackDetails by fetchData, and
 * paypalEmail with hasLoadedPaypalEmail by the account observer started in setArguments.
 */
class LanvoRaViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val cashbackInteractor: CashbackInteractor,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
) : DataLoadViewModel<
        LanvoRaArguments,
        LanvoRaModelState,
        LanvoRaEvent,
        LanvoRaViewState
        >(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = CashbackBalanceInitialState,
    viewModelDependencies = viewModelDependencies,
), BalanceViewModel {

    // A fixed value for the BalanceViewModel contract; nothing in this class changes it.
    override val enabled: Boolean = true

    // Maps the model state to a view state on every state change, with no side effects. The when
    // below picks the content in a fixed order: error, then skeleton, then cash-out success, then
    // balance.
    override fun buildViewState(
        currentState: LanvoRaModelState
    ): LanvoRaViewState {
        // Inside this block, getString, getFormattedString and a bare this refer to the string
        // provider, so callbacks must name this@LanvoRaViewModel explicitly.
        with(viewModelDependencies.stringProvider) {
            val loadError = currentState.commonState.error

            // The title follows the success flag, so the success screen also gets its own top bar
            // text.
            val topBar = SwiftlyTopBarViewState.Simple(
                title = if(currentState.isShowingCashOutSuccess)
                    getString(StringResourceKey.cashback_balance_cashout_success_topbar)
                else
                    getString(StringResourceKey.cashback_balance_topbar),
                backButton = true,
                onBackButtonClick = this@LanvoRaViewModel::onBackButtonClicked,
            )

            // The skeleton shows only while loading with no details yet, so a refresh that already
            // has details keeps the balance visible. Example: LoadState.Loading with
            // cashbackDetails set gives false here and falls through to the balance branch.
            val loadingData = loadState is LoadState.Initialized || loadState is LoadState.Loading
            val shouldShowSkeleton = (loadingData && currentState.cashbackDetails == null)

            // Only the first expiring item is shown; firstOrNull yields null when details or the
            // list are null or the list is empty, which leaves the subtitle null.
            val expiringSoonAmountSubtitle = when (val expiringSoonItem = currentState.cashbackDetails?.expiringSoonList?.firstOrNull()) {
                null -> null
                else -> getFormattedString(StringResourceKey.cashback_balance_expiring_soon_amount_subtitle, expiringSoonItem.amount)
            }

            // Uses the same first item as the subtitle, so the amount text and the date text are
            // either both set or both null.
            val expiringSoonDate = when (val expiringSoonItem = currentState.cashbackDetails?.expiringSoonList?.firstOrNull()) {
                null -> null
                else -> viewModelDependencies.formatters.dateTimeFormatter.format(expiringSoonItem.expirationDate, DateFormat.ExpirationDate)
            }

            return LanvoRaViewState(
                commonViewState = toCommonViewState(currentState, viewModelDependencies.stringProvider),
                commonScreenViewState = CommonScreenViewState(topBar, true),
                contentState = when {
                    // An error view needs a Failed load and a non-null error; a Failed state whose
                    // error is null skips this branch and may still show cached details.
                    loadState is LoadState.Failed && loadError != null -> ContentState.Error(loadError.toEmptyStateError(viewModelDependencies.stringProvider).emptyStateViewState)
                    // Three placeholder rows under the real section header stand in for the
                    // expiring list until details arrive.
                    shouldShowSkeleton -> ContentState.Skeleton(
                        explainerImageViewState = SwiftlyFullWidthImageViewState.createDefault().takeIf {
                            // The flag is read through the rebatesConfiguration getter on every
                            // build, so a configuration change takes effect on the next state
                            // change.
                            rebatesConfiguration.lanvoRaExplainerImageEnabled
                        },
                        expiringSoonSectionViewState = SwiftlySectionViewState(
                            headerText = getString(StringResourceKey.cashback_balance_expiring_soon_section_header),
                            sections = List(3) {
                                SwiftlyRowViewState.Skeleton(showDivider = false)
                            }
                        ),
                    )
                    // Checked before the balance branch so a successful cash-out replaces the
                    // balance view. A null email becomes an empty string in the message.
                    currentState.isShowingCashOutSuccess -> ContentState.CashOutSuccess(
                        emptyStateViewState = SwiftlyEmptyStateViewState(
                            icon = SemanticIcon.Wallet,
                            iconColor = SemanticColor.AccentsAccent,
                            text = getFormattedString(
                                StringResourceKey.cashback_balance_cashout_success_empty_state,
                                currentState.paypalEmail ?: "",
                            ),
                        ),
                        findMoreDealsButtonViewState = SwiftlyButtonViewState(
                            content = SwiftlyButtonContent.Text(
                                text = getString(StringResourceKey.cashback_balance_cashout_success_button)
                            ),
                            style = ButtonStyle.Primary,
                            height = ButtonSize.Tall,
                            state = ButtonState.Active,
                        ),
                        onFindMoreDealsButtonClicked = this@LanvoRaViewModel::onFindMoreDealsButtonClicked,
                    )
                    else -> ContentState.Balance(
                        balanceText = currentState.cashbackDetails?.cashbackDisplay ?: "",
                        expiringSoonAmountText = expiringSoonAmountSubtitle,
                        expiringSoonDateText = expiringSoonDate,
                        addPaypalAlertViewState = paypalAlert(
                            rebatesConfiguration.ffNewCashoutFlow,
                            currentState,
                            this
                        ),
                        editPaypalEmailViewState = paypalEmailRow(
                            rebatesConfiguration.ffNewCashoutFlow,
                            currentState,
                            this@LanvoRaViewModel::onEditPaypalEmailClicked,
                            this,
                        ),
                        explainerImageViewState = BadgeType.LanvoRaExplainer
                            .takeIf { rebatesConfiguration.lanvoRaExplainerImageEnabled }
                            ?.let { badge ->
                                SwiftlyFullWidthImageViewState(
                                    imageSource = SwiftlyImageSource.Semantic(semanticImage = badge),
                                    background = OverlayStyle.Clear
                                )
                            },
                        showExpiringSoonEmptyState = currentState.cashbackDetails?.expiringSoonList?.isEmpty() == true,
                        expiringSoonEmptyStateString = getString(StringResourceKey.cashback_balance_expiring_soon_section_empty_state),
                        expiringSoonSectionViewState = expiringSoonSection(
                            this,
                            currentState,
                            viewModelDependencies,
                            this@LanvoRaViewModel::onExpiringSoonItemClicked
                        ),
                        cashOutButtonViewState = paypalRetryButton(currentState,
                            this@with
                        ),
                        onAddPaypalAlertClicked = ::onAddPaypalAlertClicked,
                        onCashOutButtonClicked = ::onCashOutButtonClicked,
                    )
                }
            )
        }
    }

    // getLanvoRa's result drives the update: on success the details are written into state and the
    // value is then mapped to Unit; a failed result is returned without touching state, so earlier
    // details remain.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> =
        cashbackInteractor.getLanvoRa().flatMapSuspend { cashbackDetails ->
            updateState {
                // copy keeps all other fields, including the PayPal email set by the account
                // observer.
                it.copy(cashbackDetails = cashbackDetails)
            }
        }.map { }

    // The base setup runs first; the account collection below is tied to this call, so the email
    // stays unset until arguments are given.
    override fun setArguments(args: LanvoRaArguments) {
        super.setArguments(args)

        // collectLatest handles each account emission in turn. A null account still marks the
        // email as loaded, with paypalEmail set to null.
        launch {
            shopperAccountInteractor.observeShopperAccount().collectLatest { account ->
                updateState {
                    it.copy(
                        hasLoadedPaypalEmail = true,
                        paypalEmail = account?.attributes?.paypalEmail
                    )
                }
            }
        }
    }

    // The when is exhaustive over LanvoRaEvent and each branch yields Unit; viewModelState is the
    // state at the time the event is handled.
    override suspend fun handleIntent(
        viewModelState: LanvoRaModelState,
        action: LanvoRaEvent
    ): Unit = when (action) {
        // Logs the email tap before asking the host to open the add-email flow.
        LanvoRaEvent.OnAddPaypalAlertClicked -> {
            viewModelDependencies.logger.logEvent(CashbackEmailTap())
            sendExternalEvent(LanvoRaExternalEvent.DidClickAddPaypalEmail)
        }
        LanvoRaEvent.CashOutButtonClicked -> cashOut(viewModelState)
        // The dialog is hidden before navigating so it is not left open behind the next screen.
        LanvoRaEvent.OnAddPaypalDialogConfirmed -> {
            hideDialog()

            sendExternalEvent(LanvoRaExternalEvent.DidClickAddPaypalEmail)
        }
        // Dismissal only hides the dialog; no event is logged and nothing is sent.
        LanvoRaEvent.OnAddPaypalDialogDismissed -> hideDialog()
        LanvoRaEvent.FindMoreDealsClicked -> sendExternalEvent(LanvoRaExternalEvent.DidClickFindMoreDeals)
        is LanvoRaEvent.OnEditPaypalEmailClicked -> {
            // Editing an existing email takes the same path as adding one: the same tap event,
            // dialog hidden, and the same external event.
            viewModelDependencies.logger.logEvent(CashbackEmailTap())

            hideDialog()

            sendExternalEvent(LanvoRaExternalEvent.DidClickAddPaypalEmail)
        }
    }

    // Back goes straight to a close navigation with no event or state change.
    private fun onBackButtonClicked() {
        navigate(NavigationEvent.Close)
    }

    private fun onExpiringSoonItemClicked(id: String) {

    }

    // These callbacks only post events; the work happens in handleIntent, so all clicks are
    // handled in the order they were sent.
    private fun onCashOutButtonClicked() {
        sendEvent(LanvoRaEvent.CashOutButtonClicked)
    }

    private fun onFindMoreDealsButtonClicked() {
        sendEvent(LanvoRaEvent.FindMoreDealsClicked)
    }

    private fun onEditPaypalEmailClicked(old: String) {
        sendEvent(LanvoRaEvent.OnEditPaypalEmailClicked)
    }

    private fun onAddPaypalDialogConfirmed() {
        sendEvent(LanvoRaEvent.OnAddPaypalDialogConfirmed)
    }

    private fun onAddPaypalDialogDismissed() {
        sendEvent(LanvoRaEvent.OnAddPaypalDialogDismissed)
    }


    // When the new-cashout flag is off, three outcomes are possible: the add-email dialog when no
    // email is set, a success state, or a stored error plus a toast.
    private suspend fun cashOut(viewModelState: LanvoRaModelState) {
        // With the flag on, the host handles cash-out entirely; no attempt is logged and no state
        // changes.
        if (rebatesConfiguration.ffNewCashoutFlow) {
            sendExternalEvent(LanvoRaExternalEvent.DidClickCashout)
            return
        }

        // Both null and empty emails open the dialog, so redeemCashback is never called without an
        // address.
        if (viewModelState.paypalEmail.isNullOrEmpty()) {
            showAddPaypalDialog()
        } else {
            viewModelDependencies.logger.logEvent(
                LanvoRaCashoutAttempt(
                    cashoutMethod = "Paypal"
                )
            )

            // Loading is set before the call and cleared on both the success and failure paths.
            updateState {
                it.copy(isCashOutLoading = true)
            }

            // The email comes from the state snapshot given to handleIntent and is smart-cast to
            // non-null by the check above. Success clears any earlier cashOutError and sets the
            // flag that buildViewState checks before the balance branch.
            cashbackInteractor.redeemCashback(viewModelState.paypalEmail).flatMapSuspend {
                updateState { cashOutState ->
                    cashOutState.copy(
                        isCashOutLoading = false,
                        cashOutError = null,
                        isShowingCashOutSuccess = true
                    )
                }
            }.recoverSuspend { error ->
                viewModelDependencies.logger.logEvent(
                    LanvoRaCashoutFailure(
                        errorReason = error.toString(), cashoutMethod = "Paypal"
                    )
                )

                // The error is kept in state for the view and loading is cleared before the toast
                // is shown.
                updateState { cashOutState ->
                    cashOutState.copy(isCashOutLoading = false, cashOutError = error)
                }

                showCashoutError()
            }
        }
    }

    // The toast is reset after 4000 ms.
    private suspend fun showCashoutError() {
        showToastAlert(
            toastAlertViewState = ToastAlertViewState.Error(
                title = viewModelDependencies.stringProvider.getString(StringResourceKey.cashback_balance_cashout_error)
            ),
            resetToastAlertFailedAfter = durationOf(4000L)
        )
    }

    // The dialog's dismiss and confirm callbacks post events, so their handling goes back through
    // handleIntent.
    private fun showAddPaypalDialog() {
        showDialog(
            dialogViewState = paypalConfirmDialog(
                viewModelDependencies.stringProvider,
                ::onAddPaypalDialogDismissed,
                ::onAddPaypalDialogConfirmed
            )
        )
    }

    private fun onAddPaypalAlertClicked() {
        sendEvent(LanvoRaEvent.OnAddPaypalAlertClicked)
    }

    // A getter rather than a stored value, so each access reads the current loyalty configuration.
    private val rebatesConfiguration: RebatesConfiguration
        get() = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rebatesConfiguration

    companion object

}
