/*
 * Runs the loyalty wallet screen. It fetches the wallet and, when challenges are enabled in
 * configuration, the challenge list at the same time, keeps both in a WalletModelState, and
 * buildViewState maps that state into a WalletViewState2. Taps enter through small dispatch
 * helpers and the inner Ref classes, and all of them end in sendIntent, so handleIntent decides
 * whether to update state or send a RewardsEvent to the host. onStart subscribes to the auth
 * session, rewards and challenges flows and starts the no-loyalty-id timer when the prompt is
 * blocked; onStop cancels the load and that timer. fetchData also drives the no-loyalty-id prompt,
 * which shows a toast and restarts the timer until a configured count is reached, then resets the
 * count and shows a contact-support dialog.
 */
package wallet

import app.analytics.events.LanvoRaTap
import app.analytics.events.ChallengeActionAttempt
import app.analytics.events.ChallengeTap
import app.analytics.events.ChallengeView
import app.analytics.events.PointHistoryAccessTapEvent
import app.auth.api.AuthState
import app.auth.api.ShopperAccountInteractor2
import app.challenge.ChallengesInteractor
import app.headers.AuthHeader
import app.loyalty.BarcodeFormat
import app.loyalty.SwiftlyScanOverlayViewState
import app.outcome.Result2
import app.rewards2.RewardsInteractor
import app.strings.StringResourceKey
import app.tracking.EventTracker
import app.viewmodel.ViewModelDependencies
import app.viewmodel.NavigationEvent
import app.config.AppConfigProvider
import com.caltano.platform.framework.config.LoyaltyConfiguration
import app.wallet2.WalletInteractor
import barcode.UpcValidator
import com.caltano.platform.resources.images.SemanticImage as BadgeType
import errors.ApiError
import app.core.NumberFormatter
import loyalty.challenge.ChallengeItem
import phone.PhoneNumberFormatter
import wallet.ContentLoadState as LoadState3
import app.tracking.EventTracker.EventTrackerHelper.recordEventOnce
import com.caltano.platform.domain.loyalty.models.challenges.ChallengePrizeType
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import com.caltano.platform.framework.config.BottomSegmentStaticImage
import com.caltano.platform.framework.config.CardConfig
import com.caltano.platform.framework.config.LoyaltyIdSymbology
import com.caltano.platform.framework.config.WalletChallengesListOrientation
import com.caltano.platform.framework.config.WalletConfig
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonIconPosition
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.ImageBackground
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonWidth
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonType
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyFullWidthImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import app.analytics.events.ChallengeActionFailure
import app.model.ShopperAccountWithAuthInfo
import app.wallet.WalletInfo
import kotlinx.coroutines.CoroutineScope

/** The loyalty configuration, as this view model reads it. */
private val AppConfigProvider.appConfig: LoyaltyConfiguration
    get() = loyaltyConfiguration

/**
 * The initial state comes from WalletStateProvider. It is seeded with the shopper account the
 * interactor holds at construction and a null second argument, and the cast throws
 * ClassCastException if createInitialState returns another type. The class also acts as a
 * WalletActionHandler through onEvent and as an EventTracker through seenIds.
 */
internal class WalletViewModel2(
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val challengesInteractor: ChallengesInteractor,
    private val walletInteractor: WalletInteractor,
    private val rewardsInteractor: RewardsInteractor,
    private val swiftlyNumberFormatter: NumberFormatter,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val swiftlyPhoneNumberFormatter: PhoneNumberFormatter
) : DataLoadViewModel<WalletV1Arguments, WalletModelState, WalletEvent2, WalletViewState2>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = WalletStateProvider(
        appConfigurationProvider = viewModelDependencies.appConfigurationProvider,
        shopperAccountWithAuth = ShopperAccountWithAuthInfo(shopperAccountInteractor.shopperAccountFlow.value, null)
    ).createInitialState() as WalletModelState,
    viewModelDependencies = viewModelDependencies

) , WalletActionHandler, EventTracker {
    // Timer that allows the missing loyalty id prompt to be shown again
    private var _loadJob: Job? = null

    /**
     * This is the EventTracker set for this view model. handleIntent passes the view model itself
     * to recordEventOnce with each challenge id. The set lives as long as the view model and
     * nothing in this class clears it.
     */
    override val seenIds: MutableSet<String> = mutableSetOf()

    // The taps the view state and the wallet's menu hand over become this view model's intents;
    // what the host is told goes out as external events.
    override fun onEvent(event: WalletEvent2) = sendIntent(event)

    /**
     * A private alias for onEvent, so every tap helper below ends in sendIntent and is handled by
     * handleIntent rather than changing state itself.
     */
    private fun dispatchEffect(event: WalletEvent2) = onEvent(event)

    /**
     * Sends a RewardsEvent to the host as an external event. Every outward navigation or request
     * in handleIntent and renderChallengesSection leaves through here.
     */
    private fun emit(event: RewardsEvent) = sendExternalEvent(event)

    /**
     * fetchData calls this each time instead of keeping one snapshot, so each check reads the
     * state as it stands at that point, after any updateState calls made earlier in the same
     * fetch.
     */
    private fun modelState(): WalletModelState = currentState()

    private suspend fun showToast(toast: ToastAlertViewState) = showToastAlert(toast)

    private fun dismissDialog() = hideDialog()

    /**
     * These are public entry points for challenge and card taps. Each wraps its arguments in a
     * WalletEvent2 and queues it as an intent, and the inner Ref classes at the end call them.
     */
    fun onChallengeViewAllClicked() = dispatchEffect(WalletEvent2.ChallengeViewAllClicked)

    fun onVisibilityChanged(id: String, visible: Boolean) = dispatchEffect(WalletEvent2.ChallengeVisibilityChanged(id, visible))

    fun onActivateChallengeClicked(id: String) = dispatchEffect(WalletEvent2.ActivateChallengeClicked(id))

    fun onChallengePrizeButtonClicked(id: String) = dispatchEffect(WalletEvent2.ChallengePrizeButtonClicked(id))

    fun onClippedCouponsClicked() = dispatchEffect(WalletEvent2.ClippedCouponsClicked)

    /**
     * Queues BarcodeExpandClicked, which sets showBarcodeBottomSheet; buildViewState then builds
     * the expanded barcode sheet.
     */
    fun onScanOverlayClicked() = dispatchEffect(WalletEvent2.BarcodeExpandClicked)

    /**
     * Every cash-back tap becomes the same LanvoRaClicked intent, whatever the id. handleIntent
     * logs a LanvoRaTap for it and emits DidClickCashBack.
     */
    fun onCashBackClicked(id: String) = dispatchEffect(WalletEvent2.LanvoRaClicked)

    fun onAddedRewardsClicked() = dispatchEffect(WalletEvent2.AddedRewardsClicked)

    fun onRedeemedRewardsClicked() = dispatchEffect(WalletEvent2.RedeemedRewardsClicked)

    /**
     * Lets the inner helper classes run a reducer through updateState while holding only a view
     * model reference.
     */
    suspend fun forwardUpdateState(reducer: (WalletModelState) -> WalletModelState) = updateState(reducer)

    /**
     * Passes NavigationEvent.Active to navigate. SelectItemLambda calls it right after it records
     * a failed challenge action.
     */
    fun forwardRefreshData() = navigate(NavigationEvent.Active)

    /**
     * Writes the load state and the error into commonState in one copy. Because error defaults to
     * null, a call such as setLoadState(LoadState.Loaded) also clears an earlier failure.
     */
    fun setLoadState(loadState: LoadState, data: Any? = null, error: ApiError? = null) =
        updateState { it.withCommonState(it.commonState.copy(dataLoadState = loadState, error = error)) }


    /**
     * Turns the rewards flow's load state into host events. Initialized emits nothing, and a first
     * load emits a skeleton headline. A refreshing load returns without an event. Loaded emits the
     * rewards under a view-all headline, and Failed emits the error under the same headline.
     */
    private fun renderChallengesSection(

        challengesLoadState: LoadState,
        challenges: List<app.rewards.Reward>? = null,
        fetchError: ApiError? = null
    ) {
        val strings = viewModelDependencies.stringProvider
        // The carousel title is read once per call and shared by the Loaded and Failed headlines.
        val headline = strings.getString(StringResourceKey.rewards_carousel_title)
        when (challengesLoadState) {
            LoadState.Initialized -> Unit

            is LoadState.Loading -> {
                // Only a first load, with isRefreshing false, emits the skeleton; a refresh leaves
                // the host with whatever it last received.
                if (!challengesLoadState.isRefreshing) {
                    emit(
                        RewardsEvent.DidStartLoadingWalletData(
                            headlineViewState = SwiftlyHeadlineViewState.Skeleton()
                        )
                    )
                    return
                }

                return
            }

            LoadState.Loaded -> {
                // Loaded must arrive with items and Failed with an error. Otherwise require throws
                // IllegalArgumentException inside the rewards collector started in onStart.
                require(challenges != null)
                emit(
                    RewardsEvent.DidLoadRewards(
                        headlineViewState = SwiftlyHeadlineViewState.ViewAll(
                            title = headline
                        ),
                        rewards = challenges
                    )
                )
            }

            LoadState.Failed -> {
                require(fetchError != null)
                emit(
                    RewardsEvent.DidFailLoadingRewards(
                        headlineViewState = SwiftlyHeadlineViewState.ViewAll(
                            title = headline
                        ),
                        error = fetchError
                    )
                )
            }
        }
    }

    /**
     * Reads the walletConfig from the configuration provider on every call, not from the state's
     * walletConfig2.
     */
    private fun walletConfig(): WalletConfig =
        viewModelDependencies.appConfigurationProvider.appConfig.walletConfig

    /**
     * Marks a challenge as activating and removes it from challengesErrorIds in the same copy. A
     * challenge retried after a failure therefore is not in the error ids while its new request is
     * pending.
     */
    private fun addTrackedChallenge(
        challengeId: String,
        currentState: WalletModelState
    ): WalletModelState = currentState.copy(
        challengesActivatingIds = currentState.challengesActivatingIds + challengeId,
        challengesErrorIds = currentState.challengesErrorIds - challengeId
    )

    /**
     * Picks the placeholder card shown while the wallet is unavailable. A card configured with
     * NoneMiddle gets LoadingDefault, and any other middle section gets LoadingLarge.
     */
    private fun toCardLayout(config: CardConfig): LoadState3 =
        if (config.middleConfig == CardConfig.Middle.NoneMiddle) {
            LoadState3.LoadingDefault
        } else {
            LoadState3.LoadingLarge
        }

    /**
     * This and closeBarcodeSheet both only clear showBarcodeBottomSheet. The sheet's close button
     * uses this one, while its dismiss request and the BarcodeSheetClosed intent use the other.
     */
    private fun hideBarcodeSheet(c: WalletModelState): WalletModelState =
        c.copy(showBarcodeBottomSheet = false)

    private fun closeBarcodeSheet(c: WalletModelState): WalletModelState =
        c.copy(showBarcodeBottomSheet = false)

    /**
     * Bound to each challenge card's activate button. handleIntent acts on the queued intent only
     * for an Available challenge that is not already activating.
     */
    private fun onChallengeDetailsClicked(id: String) =
        dispatchEffect(
            WalletEvent2.ActivateChallengeClicked(id)
        )

    /**
     * Queues BarcodeSheetClosed, which handleIntent turns into closeBarcodeSheet.
     */
    private fun onBarcodeSheetClosed() =
        dispatchEffect(WalletEvent2.BarcodeSheetClosed)

    private fun onSupportRequested(phone: String) =
        dispatchEffect(WalletEvent2.ContactSupportCancelClicked)

    /**
     * Bound to a challenge card tap. handleIntent logs a ChallengeTap only when the id is among
     * the loaded challenges, but it emits DidClickChallenge in every case.
     */
    private fun onChallengeClicked(id: String) =
        dispatchEffect(
            WalletEvent2.ChallengeClicked(id)
        )

    /**
     * Bound to a challenge card's prize button. The intent emits nothing unless the challenge's
     * prize is a REWARD that has an id.
     */
    private fun onChallengeRewardClicked(id: String) =
        dispatchEffect(
            WalletEvent2.ChallengePrizeButtonClicked(id)
        )

    /**
     * Bound to the challenge lists' view-all action in both orientations; the host receives
     * DidClickViewAllChallenges.
     */
    private fun onScanCardClicked() =
        dispatchEffect(WalletEvent2.ChallengeViewAllClicked)

    /**
     * Bound to the loyalty card tap. It queues ClippedCouponsClicked, so the host receives
     * DidClickClippedCoupons.
     */
    private fun onWalletCardTapped() =
        dispatchEffect(WalletEvent2.ClippedCouponsClicked)

    /**
     * Bound to the dialog's call button. The support number is read from configuration at tap
     * time, and handleIntent dismisses the dialog before emitting a tel: request with it.
     */
    private fun onNoLoyaltyContactClicked() {
        val walletConfig = viewModelDependencies.appConfigurationProvider.appConfig.walletConfig
        dispatchEffect(
            WalletEvent2.ContactSupportCallClicked(walletConfig.noLoyaltyIdFeatureContactNumber)
        )
    }

    /**
     * Bound to the no-loyalty dialog's cancel button. ContactSupportCancelClicked only dismisses the
     * dialog.
     */
    private fun onScanOverlayDismissed() =
        dispatchEffect(WalletEvent2.ContactSupportCancelClicked)

    /**
     * Bound to the rebates banner's balance tap. It queues RedeemedRewardsClicked, so the host
     * receives DidClickRedeemedRewards.
     */
    private fun onRetryRequested() =
        dispatchEffect(WalletEvent2.RedeemedRewardsClicked)

    /**
     * Bound to the scan overlay's action. It queues BarcodeExpandClicked, which opens the barcode
     * bottom sheet.
     */
    private fun onBottomSheetDismissed() =
        dispatchEffect(WalletEvent2.BarcodeExpandClicked)

    /**
     * Builds the click handler for the bottom static image. It captures the state of the render
     * that built it, so a tap resolves its URL from that render's walletConfig2.
     */
    private fun buildBarcodeCopyAction(c: WalletModelState): (String) -> Unit =
        { code -> copyLoyaltyNumber(c, code) }

    /**
     * A remote bottom image supplies its actionUrl, and any other configuration falls back to the
     * common_empty string resource. The result goes out as StaticImageClicked, which handleIntent
     * emits with a webview title and the token header.
     */
    private fun copyLoyaltyNumber(state: WalletModelState, it: String) {
        val cfg = state.walletConfig2.bottomSegmentStaticImage
        val url = (cfg as? BottomSegmentStaticImage.BottomSegmentRemote)?.actionUrl
            ?: viewModelDependencies.stringProvider.getString(StringResourceKey.common_empty)
        dispatchEffect(WalletEvent2.StaticImageClicked(url))
    }

    private fun onChallengeVisibilityChanged(challengeId: String, isVisible: Boolean) =
        dispatchEffect(
            WalletEvent2.ChallengeVisibilityChanged(challengeId, isVisible)
        )

    /**
     * Generic error toast. fetchData shows it for a failed forced refresh and the activation
     * branch shows it for a failed activation, each from its own launched coroutine.
     */
    private suspend fun showErrorToast() {
        showToast(
            ToastAlertViewState.Error(
                title = viewModelDependencies.stringProvider.getString(StringResourceKey.common_error),
                subtitle = viewModelDependencies.stringProvider.getString(StringResourceKey.common_error_subtitle),
                onTrailingIconClicked = null
            )
        )
    }

    /**
     * Shown by fetchData while an authenticated shopper still has no loyalty id and the prompt
     * count is below the configured limit.
     */
    private suspend fun showNoLoyaltyIdToast() {
        showToast(
            ToastAlertViewState.Error(
                title = viewModelDependencies.stringProvider.getString(StringResourceKey.wallet_no_loyalty_id_error_title),
                subtitle = viewModelDependencies.stringProvider.getString(StringResourceKey.wallet_no_loyalty_id_error_description),
                onTrailingIconClicked = null
            )
        )
    }

    /**
     * Shown once the prompt count reaches the limit. Both buttons route through dispatch helpers
     * whose intents make handleIntent dismiss the dialog, and the call button also emits the phone
     * request.
     */
    private fun showNoLoyaltyIdDialog() {
        showDialog(
            SwiftlyDialogViewState.ModalNoIcon(
                "nunc",
                viewModelDependencies.stringProvider.getString(StringResourceKey.wallet_no_loyalty_id_contact_support_title),
                viewModelDependencies.stringProvider.getString(StringResourceKey.wallet_no_loyalty_id_contact_support_description),
                listOf(
                    ModalButtonViewState(
                        "Support Canceled",
                        viewModelDependencies.stringProvider.getString(StringResourceKey.wallet_no_loyalty_id_contact_support_cancel),
                        onClick = { onScanOverlayDismissed() }
                    ),
                    ModalButtonViewState(
                        "Call Support",
                        viewModelDependencies.stringProvider.getString(StringResourceKey.wallet_no_loyalty_id_contact_support_call),
                        onClick = { onNoLoyaltyContactClicked() }
                    )
                ),
                {}
            )
        )
    }

    /**
     * Counts one more prompt and blocks further prompts. It then cancels any running timer and
     * waits for it to end, so startNoLoyaltyIdTimer always finds no active job and starts a
     * full-length wait.
     */
    private suspend fun restartNoLoyaltyIdTimer() {
        updateState {
            it.copy(
                canShowNoLoyaltyIdPrompt = false,
                noLoyaltyIdPromptCount = it.noLoyaltyIdPromptCount + 1
            )
        }
        _loadJob?.cancelAndJoin()
        startNoLoyaltyIdTimer()
    }

    /**
     * Starts the timer only when none is active. After noLoyaltyIdFeatureTimeInSeconds it sets
     * canShowNoLoyaltyIdPrompt back to true and clears _loadJob so a later call can start another;
     * for example, 30 seconds becomes delay(30000).
     */
    private suspend fun startNoLoyaltyIdTimer() {
        val job = _loadJob
        if (job == null || !job.isActive) {
            _loadJob = launch {
                if (_loadJob == null) {
                    return@launch
                }
                delay(
                    viewModelDependencies.appConfigurationProvider.appConfig.walletConfig
                        .noLoyaltyIdFeatureTimeInSeconds * 1000L
                )
                updateState { it.copy(canShowNoLoyaltyIdPrompt = true) }
                _loadJob = null
            }
        }
    }

    /**
     * A signed-out shopper loads nothing and gets success. Otherwise the wallet request and, when
     * challenges are enabled, the challenge fetch run concurrently in this coroutineScope. Only
     * the wallet result decides the outcome, and the no-loyalty-id check runs between the awaits
     * and the state update.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = coroutineScope {
        if (!modelState().isLoggedIn) {
            return@coroutineScope Result2.Success(Unit)
        }
        val walletDeferred = async { walletInteractor.getWalletState(forceRefresh) }
        // When challenges are disabled, takeIf yields null, so challengesDeferred stays null and
        // no challenge fetch starts.
        val challengesDeferred = challengesInteractor.takeIf {
            viewModelDependencies.appConfigurationProvider.appConfig.challengesConfiguration.challengesEnabled
        }?.let { interactor ->
            async { interactor.fetchAll() }
        }
        val walletResult = walletDeferred.await()
        // getOrNull turns a failed challenge fetch into null, and the success branch below then
        // keeps the challenges already in state.
        val challenges = challengesDeferred?.await()?.getOrNull()

        val walletConfig = viewModelDependencies.appConfigurationProvider.appConfig.walletConfig
        // The prompt applies only to an authenticated shopper whose loyalty id is null or empty,
        // and only while canShowNoLoyaltyIdPrompt is true; the timer keeps that flag false while
        // it counts down.
        if (walletConfig.noLoyaltyIdFeatureEnabled &&
            modelState().shopperAccountWithAuth.authStatusValue is AuthState.AuthenticatedState2
        ) {
            val loyaltyId = modelState().shopperAccountWithAuth.shopperAccountValue?.attributes?.loyaltyId
            if (loyaltyId.isNullOrEmpty() && modelState().canShowNoLoyaltyIdPrompt) {
                // With a configured count of 3, eligible fetches at counts 0, 1 and 2 show the
                // toast and restart the timer. The next one finds count 3, resets it to 0 and
                // shows the dialog without starting a timer, so the prompt flag stays true.
                when (modelState().noLoyaltyIdPromptCount < walletConfig.noLoyaltyIdFeatureCount) {
                    true -> {
                        showNoLoyaltyIdToast()
                        restartNoLoyaltyIdTimer()
                    }

                    false -> {
                        updateState { it.copy(noLoyaltyIdPromptCount = 0) }
                        showNoLoyaltyIdDialog()
                    }
                }
            }
        }

        // The wallet is stored only on success, replacing challenges when a list was fetched. A
        // failure shows the error toast only on a forced refresh, and map drops the value so the
        // caller gets a Result2<Unit>.
        walletResult
            .onSuccess { wallet -> updateState { state -> state.copy(walletInfo = wallet, challenges = challenges ?: state.challenges) } }
            .onFailure { if (forceRefresh) launch { showErrorToast() } }
            .map { }
    }

    /**
     * If the prompt is blocked, for example because onStop cut a timer short, a fresh timer is
     * started. Then three collectors begin. collectLatest cancels the handling of an older value
     * when a newer one arrives.
     */
    public override fun onStart() {
        super.onStart()
        if (!currentState().canShowNoLoyaltyIdPrompt) {
            launch { startNoLoyaltyIdTimer() }
        }
        launch {
            // wasLoggedIn is read before the account is stored. A session that arrives while the
            // state is not logged in launches AwaitSuccessLambda, which waits for the initial load
            // only when the new session is authenticated.
            shopperAccountInteractor.authSessionFlow.collectLatest { account ->
                val wasLoggedIn = currentState().isLoggedIn
                updateState { it.copy(shopperAccountWithAuth = account) }
                // A shopper who signs in while the wallet shows gets the wallet loaded for them.
                if (!wasLoggedIn) launchTask { AwaitSuccessLambda(this@WalletViewModel2, account)() }
            }
        }
        // Each rewards emission is passed straight to renderChallengesSection, which turns it into
        // host events without touching the model state.
        launch {
            rewardsInteractor.rewardsFlow.collectLatest { rewards ->
                renderChallengesSection(rewards.loadState, rewards.items, rewards.error)
            }
        }
        launch {
            // Each emission replaces the stored challenges wholesale, including a list written by
            // fetchData.
            challengesInteractor.challengesFlow.collectLatest { challenges ->
                updateState { it.copy(challenges = challenges) }
            }
        }
    }

    /**
     * Cancels the data load and the prompt timer. Setting _loadJob to null lets
     * startNoLoyaltyIdTimer launch again on the next onStart; if the wait was cut short,
     * canShowNoLoyaltyIdPrompt stays false until then.
     */
    public override fun onStop() {
        cancelLoad()
        _loadJob?.cancel()
        _loadJob = null
    }

    public override val loadTrackingName: String
        get() = "DataLoad:Wallet"

    protected override val isAutoReloadEnabled: Boolean
        get() = true

    /**
     * One handler covers every WalletEvent2. Simple taps map one-to-one onto RewardsEvent emits,
     * and the barcode events set or clear showBarcodeBottomSheet. Challenge events look the
     * challenge up in the currentState snapshot, and the contact-support events dismiss the
     * dialog. Activation awaits the interactor inside this handler.
     */
    override suspend fun handleIntent(
        currentState: WalletModelState,
        action: WalletEvent2
    ) {
        when (action) {
            is WalletEvent2.PointsHistoryClicked -> {
                // PointsHistoryClicked is the event that tracks the points history tap and
                // opens points history.
                viewModelDependencies.logger.logEvent(PointHistoryAccessTapEvent.INSTANCE)
                emit(RewardsEvent.DidClickPointsHistory)
            }

            is WalletEvent2.ClippedCouponsClicked -> emit(RewardsEvent.DidClickClippedCoupons)

            is WalletEvent2.AddedRewardsClicked -> emit(RewardsEvent.DidClickAddedRewards)

            is WalletEvent2.RedeemedCouponsClicked -> emit(RewardsEvent.DidClickRedeemedCoupons)

            is WalletEvent2.BarcodeSheetClosed -> updateState { closeBarcodeSheet(it) }

            is WalletEvent2.RedeemedRewardsClicked -> emit(RewardsEvent.DidClickRedeemedRewards)

            is WalletEvent2.RewardsHistoryClicked -> emit(RewardsEvent.DidClickRewardsHistory)

            is WalletEvent2.LanvoRaClicked -> {
                viewModelDependencies.logger.logEvent(LanvoRaTap())
                emit(RewardsEvent.DidClickCashBack)
            }

            is WalletEvent2.BarcodeExpandClicked -> {
                updateState { it.copy(showBarcodeBottomSheet = true) }
            }

            is WalletEvent2.BottomNavigationExternalUrlClicked -> {
                emit(RewardsEvent.ShowBottomNavigationExternalUrl(action.url, action.title))
            }

            is WalletEvent2.StaticImageClicked -> {
                emit(
                    RewardsEvent.DidClickStaticImage(
                        action.url,
                        viewModelDependencies.stringProvider.getString(StringResourceKey.wallet_static_image_webview_title),
                        AuthHeader.X_SWIFTLY_TOKEN
                    )
                )
            }

            is WalletEvent2.ChallengeClicked -> {
                // The tap is logged only when the id is found in the loaded challenges. The host
                // gets DidClickChallenge even when challenges are null or the id is unknown.
                val challenges = currentState.challenges
                if (challenges != null) {
                    val challenge = challenges.firstOrNull { it.challengeId == action.challengeId }
                    if (challenge != null) {
                        viewModelDependencies.logger.logEvent(
                            ChallengeTap(
                                challengeId = challenge.challengeId,
                                flagType = challenge.flag.name
                            )
                        )
                    }
                }
                emit(RewardsEvent.DidClickChallenge(action.challengeId))
            }

            is WalletEvent2.ChallengeViewAllClicked -> emit(RewardsEvent.DidClickViewAllChallenges)

            is WalletEvent2.ChallengePrizeButtonClicked -> {
                // Each missing piece returns without an event: no loaded challenges, an unknown
                // id, a prize that is not a REWARD, or a reward prize without an id.
                val challenges = currentState.challenges ?: return
                val challenge = challenges.firstOrNull { it.challengeId == action.challengeId } ?: return
                if (challenge.challengePrize?.type != ChallengePrizeType.REWARD) return
                val rewardId = challenge.challengePrize?.id ?: return
                emit(RewardsEvent.DidClickChallengeViewReward(rewardId))
            }

            is WalletEvent2.ActivateChallengeClicked -> {
                val challenges = currentState.challenges ?: return
                val challenge = challenges.firstOrNull { it.challengeId == action.challengeId } ?: return
                val challengeId = challenge.challengeId
                // Only an Available challenge not already in challengesActivatingIds goes further,
                // so a repeated tap handled while the id is still marked logs no second attempt
                // and sends no second request.
                if (challenge.status != ChallengeStatus.Available) return
                if (currentState.challengesActivatingIds.contains(challengeId)) return
                viewModelDependencies.logger.logEvent(
                    ChallengeActionAttempt(
                        challengeId = challengeId,
                        flagType = challenge.flag.name
                    )
                )
                // The id is marked before the call and removed in both outcomes. A failure also
                // adds it to challengesErrorIds and shows the error toast from a separately
                // launched coroutine.
                updateState { addTrackedChallenge(challengeId, it) }
                challengesInteractor.activateChallenge(challengeId)
                    .onSuccess {
                        updateState { state ->
                            state.copy(challengesActivatingIds = state.challengesActivatingIds - challengeId)
                        }
                    }
                    .onFailure {
                        updateState { state ->
                            state.copy(
                                challengesActivatingIds = state.challengesActivatingIds - challengeId,
                                challengesErrorIds = state.challengesErrorIds + challengeId
                            )
                        }
                        launch { showErrorToast() }
                    }
            }

            is WalletEvent2.ChallengeVisibilityChanged -> {
                // Passes this view model as the EventTracker, so recordEventOnce works with the
                // seenIds set above, the challenge id, the visibility flag and the logger.
                // ChallengeView is the event it is given.
                recordEventOnce(
                    this,
                    action.challengeId,
                    action.isVisible,
                    viewModelDependencies.logger,
                    ChallengeView(action.challengeId)
                )
            }

            is WalletEvent2.ContactSupportCallClicked -> {
                // The dialog is dismissed before the dial request goes out. The configured number
                // gets the tel: scheme prefixed, so 5551234 becomes tel:5551234.
                dismissDialog()
                emit(RewardsEvent.DidAskForPhoneCall("tel:" + action.phoneNumber))
            }

            is WalletEvent2.ContactSupportCancelClicked -> {
                dismissDialog()
            }
        }
    }

    /**
     * Maps one state snapshot into the whole screen. This covers the anonymous section, the
     * loyalty card or its placeholder, skeleton coupons, the challenge list for the configured
     * orientation and the bottom navigation. It also covers the barcode data and sheet, the bottom
     * image, the scan overlay, the rebates banner, the clipped coupons shortcut and the common
     * view state.
     */
    override fun buildViewState(currentState: WalletModelState): WalletViewState2 {
        // Signed-in shoppers get the anonymous section hidden. Everyone else gets it built from
        // the anonymous config and the authentication screen's button options.
        val anonymousState = if (currentState.isLoggedIn) {
            WalletViewState.Hidden
        } else {
            ViewStateMapper.buildAnonymousState(
                config = currentState.walletConfig2.anonymousStateConfig,
                stringProvider = viewModelDependencies.stringProvider,
                buttonOptions = viewModelDependencies.appConfigurationProvider.authenticationConfiguration
                    .anonymousScreenButtonOptions
            )
        }

        // While the wallet is unavailable, the card is a loading placeholder sized by the card
        // config. Otherwise the full card is built with its taps wired to the dispatch helpers.
        val loyaltyCard = if (currentState.isWalletUnavailable) {
            toCardLayout(currentState.walletConfig2.cardConfig)
        } else {
            LoadState3.Loaded(
                ViewStateMapper.buildLoyaltyCard(
                    currentState = currentState,
                    stringProvider = viewModelDependencies.stringProvider,
                    numberFormatter = swiftlyNumberFormatter,
                    phoneNumberFormatter = swiftlyPhoneNumberFormatter,
                    barcodeIsPhoneNumber = walletConfig().loyaltyIdBarcodeIsPhoneNumber,
                    onWalletTapped = { onWalletCardTapped() },
                    onAddedRewardsClicked = { onAddedRewardsClicked() },
                    onRedeemedRewardsClicked = { onRedeemedRewardsClicked() },
                    onBarcodeExpandClicked = { onScanOverlayClicked() }
                )
            )
        }

        // The same isWalletUnavailable flag is handed on unchanged as the content visibility
        // value.
        val walletContentVisibility = currentState.isWalletUnavailable

        // Coupons here are always ten skeleton cards with ids skeleton_coupon_0 through
        // skeleton_coupon_9, styled from the coupons configuration.
        val coupons = SwiftlyHorizontalListViewState.Coupons(
            isSkeleton = true,
            headlineViewState = SwiftlyHeadlineViewState.Skeleton(),
            adPlacementViewState = null,
            couponViewStates = List(10) { index ->
                SwiftlyVCouponCardViewState.Skeleton(
                    id = "skeleton_coupon_$index",
                    style = ViewStateMapper.toListCouponCardStyle(
                        viewModelDependencies.appConfigurationProvider.appConfig.couponsConfiguration
                    )
                )
            }
        )

        // At most one of the vertical and horizontal lists is built, chosen by
        // challengesListOrientation; the other stays null. Both get the same callbacks.
        val verticalChallenges = currentState.takeIf {
            currentState.walletConfig2.challengesListOrientation == WalletChallengesListOrientation.Vertical
        }?.let {
            ViewStateMapper.buildVerticalChallengeList(
                currentState = it,
                stringProvider = viewModelDependencies.stringProvider,
                formatters = viewModelDependencies.formatters.dateTimeFormatter,
                onViewAllClicked = { onScanCardClicked() },
                onChallengeClicked = { challengeId -> onChallengeClicked(challengeId) },
                onPrizeButtonClicked = { challengeId -> onChallengeRewardClicked(challengeId) },
                onActivateClicked = { challengeId -> onChallengeDetailsClicked(challengeId) },
                onVisibilityChanged = { challengeId, visible ->
                    onChallengeVisibilityChanged(
                        challengeId,
                        visible
                    )
                }
            )
        }

        val horizontalChallenges = currentState.takeIf {
            currentState.walletConfig2.challengesListOrientation ==
                WalletChallengesListOrientation.Horizontal
        }?.let {
            ViewStateMapper.buildHorizontalChallengeList(
                currentState = it,
                stringProvider = viewModelDependencies.stringProvider,
                formatters = viewModelDependencies.formatters.dateTimeFormatter,
                onViewAllClicked = { onScanCardClicked() },
                onChallengeClicked = { challengeId -> onChallengeClicked(challengeId) },
                onPrizeButtonClicked = { challengeId -> onChallengeRewardClicked(challengeId) },
                onActivateClicked = { challengeId -> onChallengeDetailsClicked(challengeId) },
                onVisibilityChanged = { challengeId, visible ->
                    onChallengeVisibilityChanged(
                        challengeId,
                        visible
                    )
                }
            )
        }

        // This view model itself is the tap handler. As a WalletActionHandler, its onEvent queues
        // whatever WalletEvent2 it receives as an intent.
        val bottomNavigation = ViewStateMapper.dispatchBottomNavigation(
            visibleItems = currentState.walletConfig2.enabledBottomNavigationEntries,
            strings = viewModelDependencies.stringProvider,
            isPointsHistoryEnabled = viewModelDependencies.appConfigurationProvider.appConfig
                .rewardsConfiguration.ffPointsHistoryEnabled,
            onItemTapped = this
        )

        // For UPC-A, the barcode text is normalized first as a phone number and then as UPC-A, and
        // a null result becomes an empty string. Other symbologies use the text unchanged.
        val normalizedBarcodeId: String =
            when (currentState.walletConfig2.loyaltyIdSymbology) {
                LoyaltyIdSymbology.UPCA,
                LoyaltyIdSymbology.Upca -> {
                    UpcValidator.normalizeUpca(
                        UpcValidator.normalizePhoneNumber(currentState.barcodeText)
                    ).orEmpty()
                }

                else -> currentState.barcodeText
            }

        // Only the displayed text is phone-formatted, and only when the loyalty id is configured
        // as a phone number; the encoded value above is not.
        val formattedBarcodeId =
            if (walletConfig().loyaltyIdBarcodeIsPhoneNumber) {
                swiftlyPhoneNumberFormatter.format(currentState.displayBarcode)
            } else {
                currentState.displayBarcode
            }

        val showBarcode = currentState.showBarcodeBottomSheet

        // The sheet exists only while showBarcodeBottomSheet is set. Its close button and dismiss
        // request clear the flag with updateState directly, not through an intent.
        val expandedBarcodeSheet: SwiftlyBottomSheetViewState? =
            if (currentState.showBarcodeBottomSheet) {
                SwiftlyBottomSheetViewState(
                    id = "1",
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.loyalty_card_barcode_bottom_sheet_title),
                    closeButton = SwiftlyCloseButtonViewState(
                        buttonType = SwiftlyCloseButtonType.OnLight,
                        clickAction = { updateState { hideBarcodeSheet(it) } }
                    ),
                    onDismissRequest = { updateState { closeBarcodeSheet(it) } }
                )
            } else {
                null
            }

        val emptyBarcodeState = SwiftlyEmptyStateViewState(
            icon = SemanticIcon.Warning,
            iconColor = SemanticColor.AdditionalFail,
            title = null,
            text = viewModelDependencies.stringProvider.getString(StringResourceKey.loyalty_card_barcode_empty_sheet_title)
        )

        val barcodeBadge = BadgeType.BrandLogoLight

        val barcodeContentDescription =
            viewModelDependencies.stringProvider.getString(StringResourceKey.loyalty_card_barcode_empty_sheet_title)

        // Used as an expression, this when must cover every LoyaltyIdSymbology, so a new symbology
        // needs a branch here. Paired spellings map to the same format.
        val barcodeFormat = when (currentState.walletConfig2.loyaltyIdSymbology) {
            LoyaltyIdSymbology.UPCA,
            LoyaltyIdSymbology.Upca -> BarcodeFormat.UPC_A

            LoyaltyIdSymbology.Code128,
            LoyaltyIdSymbology.CODE_128 -> BarcodeFormat.CODE_128

            LoyaltyIdSymbology.Code39 -> BarcodeFormat.CODE_39

            LoyaltyIdSymbology.Pdf417,
            LoyaltyIdSymbology.PDF_417 -> BarcodeFormat.PDF_417
        }

        // Horizontal padding is on exactly when the bottom image is configured as remote.
        val barcodeHorizontalPadding =
            currentState.walletConfig2.bottomSegmentStaticImage is
                BottomSegmentStaticImage.BottomSegmentRemote

        val expiryLabel = buildExpiryLabel(currentState)

        // Requires the scan overlay to be configured and the shopper to be signed in. Initialized
        // and a first Loading(false) are excluded by equals, so a refreshing Loading(true), Loaded
        // and Failed all pass.
        val loyaltyLoading = currentState.walletConfig2.showScanOverlayCTA &&
            currentState.isLoggedIn &&
            currentState.commonState.dataLoadState !in listOf(
                LoadState.Initialized,
                LoadState.Loading(false)
            )

        val scanButtonContent = SwiftlyButtonContent.IconWithText(
            icon = SwiftlyButtonIcon(
                icon = SemanticIcon.Scan,
                orientation = ButtonIconPosition.Leading
            ),
            text = viewModelDependencies.stringProvider.getString(StringResourceKey.wallet_scan_card_button_text)
        )

        // The overlay's action goes through onBottomSheetDismissed, which opens the barcode sheet.
        val loyaltyOverlay = SwiftlyScanOverlayViewState(
            onAction = { onBottomSheetDismissed() },
            buttonState = SwiftlyButtonViewState(
                content = scanButtonContent,
                style = ButtonStyle.Primary,
                state = ButtonState.Active,
                width = SwiftlyButtonWidth.Hug,
                height = ButtonSize.Tall
            )
        )

        // Built only when rebates are enabled, otherwise null. The balance tap routes through
        // onRetryRequested.
        val shopperAccount: SwiftlyRowViewState? =
            currentState.takeIf {
                viewModelDependencies.appConfigurationProvider.appConfig
                    .rebatesConfiguration.rebatesEnabled
            }?.let {
                ViewStateMapper.buildRebatesBanner(
                    state = it,
                    dependencies = viewModelDependencies,
                    onBalanceClicked = { onRetryRequested() }
                )
            }

        val commonViewState =
            CommonViewStateMapper.toCommonViewState(
                viewModel = this,
                currentState = currentState,
                stringProvider = viewModelDependencies.stringProvider
            )

        // The clipped coupons shortcut shows when configured, unless the last load failed.
        val cartShortcut =
            currentState.walletConfig2.showClippedCouponsCarousel &&
                currentState.commonState.dataLoadState !is LoadState.Failed

        // Arguments are positional, so their order must match WalletViewState2's constructor.
        // Swapping two arguments of the same type, such as two Booleans, would still compile.
        return WalletViewState2(
            anonymousState,
            loyaltyCard,
            walletContentVisibility,
            coupons,
            verticalChallenges,
            horizontalChallenges,
            bottomNavigation,
            expandedBarcodeSheet,
            barcodeBadge,
            showBarcode,
            emptyBarcodeState,
            barcodeContentDescription,
            normalizedBarcodeId,
            formattedBarcodeId,
            barcodeFormat,
            barcodeHorizontalPadding,
            expiryLabel,
            loyaltyLoading,
            loyaltyOverlay,
            cartShortcut,
            shopperAccount,
            commonViewState
        )
    }

    /**
     * A remote configuration joins staticContentBaseUrl and the image path by plain concatenation,
     * adding no separator. Any other configuration uses the common_empty string resource as the
     * URL, and the click handler comes from buildBarcodeCopyAction.
     */
    private fun buildExpiryLabel(
        state: WalletModelState
    ): SwiftlyFullWidthImageViewState {
        val imageConfig = state.walletConfig2.bottomSegmentStaticImage

        val imageUrl = when (imageConfig) {
            is BottomSegmentStaticImage.BottomSegmentRemote -> {
                viewModelDependencies.appConfigurationProvider.serviceEnvironmentConfiguration
                    .staticContentBaseUrl + imageConfig.imageUrl
            }

            else -> viewModelDependencies.stringProvider.getString(StringResourceKey.common_empty)
        }

        return SwiftlyFullWidthImageViewState(
            imageSource = SwiftlyImageSource.Remote(
                urlString = imageUrl,
                imageType = SwiftlyImageSource.ImageType.Generic
            ),
            background = ImageBackground.Clear,
            onClick = buildBarcodeCopyAction(state)
        )
    }


    /**
     * Removes the challenge id given at construction from challengesActivatingIds through
     * forwardUpdateState, and leaves the error ids alone.
     */
    inner class RemoveIdLambda(
        private val viewModel: WalletViewModel2,
        private val value: String
    ) {
        private fun removeId(receiver: String, value: WalletModelState) =
            value.copy(challengesActivatingIds = value.challengesActivatingIds - receiver)

        suspend operator fun invoke() {
            viewModel.forwardUpdateState {
                removeId(value, it)
            }
        }
    }

    /**
     * Records a failed action for one challenge. It moves the id from the activating ids to the
     * error ids, passes NavigationEvent.Active through forwardRefreshData, then logs
     * ChallengeActionFailure with the error's toString as the reason and the challenge's flag
     * name.
     */
    inner class SelectItemLambda(
        private val viewModel: WalletViewModel2,
        private val challenge: ChallengeItem,
        private val value: String
    ) {
        private fun addAndRemove(receiver: String, value: WalletModelState) = value.copy(
            challengesActivatingIds = value.challengesActivatingIds - receiver,
            challengesErrorIds = value.challengesErrorIds + receiver
        )

        suspend operator fun invoke(selectedFlagValue: ApiError) {
            viewModel.forwardUpdateState {
                addAndRemove(value, it)
            }
            viewModel.forwardRefreshData()

            // Report the failed challenge action
            viewModel.viewModelDependencies.logger.logEvent(
                ChallengeActionFailure(
                    challengeId = value,
                    errorReason = selectedFlagValue.toString(),
                    flagType = challenge.flag.name
                )
            )
        }
    }

    /**
     * Replaces both walletInfo and challenges, using the list captured at construction, then marks
     * the common load state Loaded with no error, which clears an earlier failure.
     */
    inner class LoadedStateLambda(
        private val viewModel: WalletViewModel2,
        private val challenges: List<ChallengeItem>
    ) {
        private fun withContent(receiver: WalletInfo, value: WalletModelState) =
            value.copy(
                walletInfo = receiver,
                challenges = challenges
            )

        suspend operator fun invoke(value: WalletInfo) {
            viewModel.forwardUpdateState {
                withContent(value, it)
            }

            viewModel.setLoadState(LoadState.Loaded, value.rewards)
        }
    }

    /**
     * Marks the load Failed with the given error, unless it was constructed with isCashback true,
     * in which case invoking it changes nothing.
     */
    inner class FailedStateLambda(
        private val viewModel: WalletViewModel2,
        private val isCashback: Boolean
    ) {
        suspend operator fun invoke(value: ApiError) {
            if (!isCashback) {
                viewModel.setLoadState(LoadState.Failed, error = value)
            }
        }
    }

    /**
     * Calls refreshChallenges with the flag captured at construction and returns its result.
     */
    inner class SetFlagLambda(
        private val interactor: ChallengesInteractor,
        private val value: Boolean
    ) {
        suspend operator fun invoke(receiver: CoroutineScope) =
            interactor.refreshChallenges(flag = this.value)
    }

    /**
     * Asks the wallet interactor for a refresh with forceFlush set to true and returns its result.
     */
    inner class LoadPreferencesLambda(
        private val viewModel: WalletViewModel2
    ) {
        suspend operator fun invoke(receiver: CoroutineScope) =
            viewModel.walletInteractor.refreshWallet(forceFlush = true)
    }

    /**
     * Each Ref class holds a view model and forwards one tap to its public dispatcher, and each
     * Copy variant forwards to the same method as its counterpart.
     */
    inner class ChallengeViewAllRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchViewAll() {
            viewModel.onChallengeViewAllClicked()
        }
    }

    inner class VisibilityChangedRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchVisibility(
            id: String,
            visible: Boolean
        ) {
            viewModel.onVisibilityChanged(id, visible)
        }
    }

    /**
     * Unlike most Ref classes, it reaches the private onChallengeClicked, which Kotlin lets an
     * inner class call on its outer class.
     */
    inner class ChallengeClickedRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchChallengeClick(
            id: String,
        ) {
            viewModel.onChallengeClicked(id)
        }
    }

    inner class ActivateChallengeRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchActivate(
            id: String,
        ) {
            viewModel.onActivateChallengeClicked(id)
        }
    }

    inner class ChallengePrizeRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchPrize(
            id: String,
        ) {
            viewModel.onChallengePrizeButtonClicked(id)
        }
    }

    inner class ChallengeViewAllRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchViewAll() {
            viewModel.onChallengeViewAllClicked()
        }
    }

    inner class VisibilityChangedRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchVisibility(
            id: String,
            visible: Boolean
        ) {
            viewModel.onVisibilityChanged(id, visible)
        }
    }

    inner class ClippedCouponsRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchClippedCoupons() {
            viewModel.onClippedCouponsClicked()
        }
    }

    inner class ScanOverlayRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchScanOverlay() {
            viewModel.onScanOverlayClicked()
        }
    }

    /**
     * The value is handed to onCashBackClicked, whose LanvoRaClicked intent carries no id.
     */
    inner class CashBackRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchCashBack(
            value: String,
        ) {
            viewModel.onCashBackClicked(value)
        }
    }

    inner class AddedRewardsRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchAddedRewards() {
            viewModel.onAddedRewardsClicked()
        }
    }

    inner class RedeemedRewardsRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchRedeemedRewards() {
            viewModel.onRedeemedRewardsClicked()
        }
    }

    inner class ScanOverlayRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchScanOverlay() {
            viewModel.onScanOverlayClicked()
        }
    }

    inner class ChallengeClickedRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchChallengeClick(
            id: String,
        ) {
            viewModel.onChallengeClicked(id)
        }
    }

    inner class ActivateChallengeRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchActivate(
            id: String,
        ) {
            viewModel.onActivateChallengeClicked(id)
        }
    }

    inner class ChallengePrizeRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchPrize(
            id: String,
        ) {
            viewModel.onChallengePrizeButtonClicked(id)
        }
    }

    /**
     * onStart launches this when a session arrives while the state is not logged in. Only an
     * authenticated session waits on awaitInitialLoad; any other state returns at once.
     */
    inner class AwaitSuccessLambda(
        private val viewModel: WalletViewModel2,
        private val it: ShopperAccountWithAuthInfo
    ) {
        suspend operator fun invoke() {
            if (it.authStatusValue is AuthState.AuthenticatedState2) {
                viewModel.awaitInitialLoad()
            }
        }
    }

}
