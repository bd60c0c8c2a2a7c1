/*
 * Assembles the loyalty wallet screen from child view models: a claimed-coupons carousel, an
 * available-rewards carousel, top and bottom ad banners, interactive content, and one wallet child
 * picked by the v2 flag. Events from children are routed in handleEvent. Reward loading events
 * become intents for the reward list, an account change is folded into state, and the rest go up
 * to the host. createChildArgs gives each child fixed arguments. reloadForWalletV2Flag runs on
 * initialize and whenever the screen becomes active, and swaps the wallet child when the config
 * flag differs from state.
 */
package wallet

import adformat.AdFormat
import ads.state.AdsViewModel
import app.ad.events.AdEvent
import app.analytics.events.ScreenName
import app.composite.CompositeViewModel
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListState
import app.coupons.CouponsAndRebatesListArguments
import app.coupons.CouponsRouter
import app.loyalty.DataDisplayMode
import app.rewardlist.RewardDataOrigin
import app.rewardlist.RewardListArguments
import app.rewardlist.RewardListEvent
import app.rewardlist.RewardListNavigationEvent
import app.rewardlist.RewardsViewModel
import app.strings.StringResourceKey
import app.outcome.Result2
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.config.WalletConfig
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.presentation.ads.AdsArguments
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.AdLoadingStrategy
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.TopBarTrailingContent
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListEvent
import com.caltano.platform.ui.loyalty.coupons.CouponsListSection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import product.ui.state.InteractiveContentEvent
import app.interactive.InteractiveContentViewModel
import product.ui.state.ScreenFeatureToggle

internal class WalletLoyaltyViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    val couponsAndRebatesListViewModel: CouponsRouter,
    val rewardListViewModel: RewardsViewModel,
    val topAdsBannerViewModel: AdsViewModel,
    val bottomAdsBannerViewModel: AdsViewModel,
    val interactiveContentViewModel: InteractiveContentViewModel,
) : CompositeViewModel<WalletCompositeArguments, WalletCompositeModelState, HelpEvent, WalletCompositeViewState>(
    viewModelDependencies = viewModelDependencies,
    children = listOf(
        couponsAndRebatesListViewModel,
        topAdsBannerViewModel,
        bottomAdsBannerViewModel,
        rewardListViewModel,
        interactiveContentViewModel
    ),
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = WalletCompositeInitialState,
), WalletLoyaltyContract {
    val singleInstance: Boolean = true
    val navigationTracked: Boolean = true
    /**
     * A getter, so every access reads the current configuration; this lets each reload see a flag
     * that changed while the screen was alive.
     */
    private val walletConfig: WalletConfig get() = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.walletConfig

    override fun handleEvent(externalEvent: ExternalEvent) {
        // The specific RewardsEvent branches must stay above the catch-all `is RewardsEvent`
        // branch, or they would be forwarded to the host instead of routed to the reward list.
        // Events matching no branch are silently ignored.
        when (externalEvent) {
            is AdEvent.DidSelectAd -> sendExternalEvent(
                WalletEvent.DidSelectAd(
                    adActionName = externalEvent.adActionName,
                    adActionTarget = externalEvent.adActionTarget,
                    adActionType = externalEvent.adActionType
                )
            )

            is RewardsEvent.DidStartLoadingWalletData -> rewardListViewModel.sendIntent(
                RewardListEvent.HostDataLoading(
                    externalEvent.headlineViewState
                )
            )

            is RewardsEvent.DidLoadRewards -> rewardListViewModel.sendIntent(
                RewardListEvent.HostDataLoaded(
                    externalEvent.headlineViewState,
                    externalEvent.rewards
                )
            )

            is RewardsEvent.DidFailLoadingRewards -> rewardListViewModel.sendIntent(
                RewardListEvent.HostDataError(
                    externalEvent.headlineViewState,
                    externalEvent.error
                )
            )

            is RewardsEvent.DidShopperAccountChange -> updateState { state ->
                state.copy(
                    shopperAccountWithAuthInfo = externalEvent.shopperAccountWithAuthInfo
                )
            }

            is RewardsEvent -> sendExternalEvent(externalEvent)
            is PointsChicletAction -> sendExternalEvent(externalEvent)
            is CouponsListEvent -> sendExternalEvent(externalEvent)
            is RewardListNavigationEvent -> sendExternalEvent(externalEvent)
            is RewardsEvent.DidClickCashBack -> sendExternalEvent(externalEvent)
            is InteractiveContentEvent.ContentClicked -> sendExternalEvent(externalEvent)
            is InteractiveContentEvent.ContentViewed -> sendExternalEvent(externalEvent)
        }
    }

    /**
     * Cancelled in reloadForWalletV2Flag whenever the wallet child is swapped.
     */
    private var pendingJob: Job? = null

    /**
     * Each branch compares the child by equality, so order matters only if one child could match
     * several branches; an unrecognised child throws.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments {
        return when (child) {
            // When no v1 wallet child exists this is null and never equals a real child, so the
            // branch is skipped.
            findWalletV1Child() -> WalletV1Arguments
            findWalletV2Child() -> WalletV2Arguments
            couponsAndRebatesListViewModel -> {
                // Embedded carousel of claimed coupons only.
                CouponsAndRebatesListArguments(
                    dataDisplayMode = CouponsListSection.Carousel(),
                    dataFetchMode = CouponsAndRebatesListDataFetchMode.ByState(
                        state = CouponsAndRebatesListState.CLAIMED
                    ),
                )
            }

            // HostManaged means the reward list does not fetch on its own; it relies on the
            // HostDataLoading, HostDataLoaded and HostDataError intents sent from handleEvent.
            rewardListViewModel -> {
                RewardListArguments(
                    listType = RewardListArguments.ListType.AvailableRewards,
                    dataDisplayMode = DataDisplayMode.CAROUSEL,
                    dataFetchMode = RewardDataOrigin.HostManaged
                )
            }

            topAdsBannerViewModel -> {
                AdsArguments.AdsRequest(
                    screenName = ScreenName.LoyaltyHome,
                    adFormat = AdFormat.HeroTop
                )
            }

            // Unlike the top banner, the bottom banner uses visibility-based loading.
            bottomAdsBannerViewModel -> {
                AdsArguments.AdsRequest(
                    screenName = ScreenName.LoyaltyHome,
                    adFormat = AdFormat.HeroBottom,
                    adLoadingStrategy = AdLoadingStrategy.Visibility
                )
            }

            // The toggle reads the federated-content setting when the arguments are built, not on
            // each render.
            interactiveContentViewModel -> ScreenFeatureToggle.ByScreenName(
                ScreenName.LoyaltyHome,
                walletConfig.walletFederatedContentEnabled
            )

            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    /**
     * The flag check runs after base initialization, so the first wallet child is chosen at
     * startup; if the flag already matches the initial state's walletV2Enabled, no wallet child is
     * added here.
     */
    override fun onInitialize(args: ScreenArguments) {
        super.onInitialize(args)
        reloadForWalletV2Flag()
    }

    /**
     * Scans the current children on each call and returns the first WalletStateHost, or null if
     * there is none.
     */
    fun findWalletV2Child(): WalletStateHost? {
        return children.filterIsInstance<WalletStateHost>().firstOrNull()
    }

    fun findWalletV1Child(): WalletActionHandler? {
        return children.filterIsInstance<WalletActionHandler>().firstOrNull()
    }

    // The children load their own data.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * Only the top-bar help click is handled, and it is passed straight to the host as a wallet
     * event.
     */
    override suspend fun handleIntent(state: WalletCompositeModelState, intent: HelpEvent) {
        when (intent) {
            is HelpEvent.OnTopBarHelpClicked -> sendExternalEvent(WalletEvent.DidClickTopAppBarHelp)
        }
    }

    /**
     * showV2 mirrors the walletV2Enabled flag that reloadForWalletV2Flag stored in state.
     */
    override fun buildViewState(currentState: WalletCompositeModelState) = WalletCompositeViewState(
        commonViewState = currentState.childrenViewState,
        commonScreenViewState = CommonScreenViewState(
            topBarViewState = if (currentState.hasLinkedAccount()) {
                // With a linked account the bar gets a help icon. Tapping it sends
                // HelpEvent.OnTopBarHelpClicked through onTopBarHelpClicked and handleIntent.
                SwiftlyTopBarViewState.Simple(
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.bottom_navigation_item_wallet),
                    trailingContent = listOf(
                        TopBarTrailingContent.Icon(
                            icon = SemanticIcon.Help,
                            onTap = this::onTopBarHelpClicked
                        )
                    )
                )
            } else {
                // Without a linked account the bar shows only the title, so the help flow cannot
                // be reached.
                SwiftlyTopBarViewState.Simple(
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.bottom_navigation_item_wallet),
                )
            },
        ),
        showV2 = currentState.walletV2Enabled,
    )

    /**
     * The title argument is ignored; it exists only so the method matches the icon's onTap
     * signature.
     */
    private fun onTopBarHelpClicked(title: String) {
        sendIntent(HelpEvent.OnTopBarHelpClicked)
    }

    /**
     * On Active, base handling runs first, then the flag is checked again, so a config change made
     * while the screen was inactive takes effect on return.
     */
    override suspend fun handleEvent(event: NavigationEvent) {
        when (event) {
            NavigationEvent.Active -> {
                super.handleEvent(event)
                reloadForWalletV2Flag()
            }

            else -> super.handleEvent(event)
        }
    }

    // Swaps the wallet child view model whenever the wallet v2 flag differs from the current state.
    private fun reloadForWalletV2Flag() {
        val newWalletV2Enabled = walletConfig.ffWalletV2Enabled
        // For example, with state false and flag true, children are removed, the job is cancelled,
        // a WalletStateHost with WalletV2Arguments is added, and state becomes true. If the values
        // match, nothing happens.
        if (currentState().walletV2Enabled != newWalletV2Enabled) {
            removeAllChildren()
            pendingJob?.cancel()
            if (newWalletV2Enabled) {
                // The v2 child is taken from the Koin scope and gets WalletV2Arguments explicitly
                // here, matching what createChildArgs returns for it.
                addChild(
                    child = viewModelDependencies.koinScope.get<WalletStateHost>(),
                    args = WalletV2Arguments
                )
            } else {
                addChild(
                    child = viewModelDependencies.koinScope.get<WalletActionHandler>(),
                    args = WalletV1Arguments
                )
            }
            // State is written only after the swap, so a repeat call with the same flag finds no
            // difference and does nothing.
            updateState { state ->
                state.copy(walletV2Enabled = newWalletV2Enabled)
            }
        }
    }
}
