/*
 * A composite view model whose five children are two deals lists and three ad placements. It loads
 * nothing itself and installs its own listener on the restricted list during initialization. On
 * each start it recomputes the flags that depend on sign-in. It forwards deal and ad selections
 * upward and picks each child's arguments by which child it is.
 */
package deals.home

import adformat.AdFormat
import ads.state.AdsViewModel
import app.ad.events.AdEvent
import app.analytics.events.ScreenName
import app.auth.api.SessionInteractor2
import app.composite.CompositeViewModel
import app.obnonix.ObnoNixAction as ObnoNixIntent
import app.outcome.Result2
import app.strings.StringProvider
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListArguments
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListExternalEvent
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.presentation.ads.AdsArguments
import deals.flags.DealsListScreen
import dispatchers.SingleThreadDispatcher

/**
 * The deals home (DealsModule binds it as CommonViewStateSerializer): the age-restricted and the top deals
 * lists with three ad placements. Deal and ad selections go on as ObnoNixAction events. An age-restricted
 * deal chosen by a shopper who is not signed in gives the sign-in overlay instead; the cashout button shows
 * while the shopper is signed out.
 */
class InContentAlertViewStateSerializer(
    dispatcher: SingleThreadDispatcher,
    private val dependencies: ViewModelDependencies,
    val restrictedDealsNavigator: DealsListScreen,
    val topDealsNavigator: DealsListScreen,
    val navigator: AdsViewModel,
    val reportClickNavigator: AdsViewModel,
    val reportImpressionNavigator: AdsViewModel,
    private val stringProvider: StringProvider,
    private val sessionInteractor: SessionInteractor2,
) : CompositeViewModel<DealsListArguments, ObnoNixModelState, ObnoNixIntent, ObnoNixViewState>(
    children = listOf(restrictedDealsNavigator, topDealsNavigator, navigator, reportClickNavigator, reportImpressionNavigator),
    singleThreadDispatcher = dispatcher,
    viewModelDependencies = dependencies,
    initialState = ObnoNixModelState(),
), CommonViewStateSerializer {

    // The home loads nothing of its own; its children load theirs.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    override fun onInitialize(args: ScreenArguments) {
        super.onInitialize(args)
        // Only a signed-in shopper may open a deal of the age-restricted list; others get the sign-in overlay.
        restrictedDealsNavigator.setEventListener { event ->
            if (event is DealsListExternalEvent.DidSelectDeal && !sessionInteractor.isAuthenticated()) {
                // The selection is consumed here: no OnDealSelected goes out, and only the overlay
                // flag is raised.
                updateState { it.copy(showSignInRequiredOverlay = true) }
            } else {
                // Selections by a signed-in shopper, and every other event of this list, take the
                // ordinary handleEvent path.
                handleEvent(event)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The session is read once, so the cashout and overlay flags in this single update agree
        // with each other.
        val signedIn = sessionInteractor.isAuthenticated()
        updateState {
            // A previously raised overlay survives a start only while the shopper stays signed
            // out. For example, an overlay left true after sign-in gives true && !true, which is
            // false, so it clears.
            it.copy(
                shouldShowChallengesKeyTile = dependencies.appConfigurationProvider.loyaltyConfiguration
                    .challengesConfiguration.showChallengesKeyTile,
                shouldShowCashoutButton = !signedIn,
                showSignInRequiredOverlay = it.showSignInRequiredOverlay && !signedIn,
            )
        }
    }

    /**
     * Only deal and ad selections are translated into ObnoNixAction events; any other child event
     * is dropped.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is DealsListExternalEvent.DidSelectDeal ->
                sendExternalEvent(ObnoNixAction.OnDealSelected(externalEvent.dealId, externalEvent.upcs))
            is AdEvent.DidSelectAd -> sendExternalEvent(
                ObnoNixAction.DidSelectAd(externalEvent.adActionName, externalEvent.adActionTarget, externalEvent.adActionType)
            )
            else -> {}
        }
    }

    /**
     * Every ObnoNixIntent is ignored.
     */
    override suspend fun handleIntent(state: ObnoNixModelState, intent: ObnoNixIntent) {}

    /**
     * The state's showSignInRequiredOverlay is exposed under the view name
     * showSignInSignUpOverlay.
     */
    override fun buildViewState(state: ObnoNixModelState): ObnoNixViewState = ObnoNixViewState(
        commonViewState = toCommonViewState(state, stringProvider),
        shouldShowChallengesKeyTile = state.shouldShowChallengesKeyTile,
        shouldShowCashoutButton = state.shouldShowCashoutButton,
        showSignInSignUpOverlay = state.showSignInRequiredOverlay,
    )

    /**
     * Children are matched by equality against the five constructor children. Both deals lists
     * receive the home's own arguments, the first ad placement asks for HeroTop and the other two
     * both ask for HeroBottom. Any other child throws IllegalArgumentException.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments = when (child) {
        restrictedDealsNavigator, topDealsNavigator -> args
        navigator -> AdsArguments.AdsRequest(ScreenName.Unknown, AdFormat.HeroTop)
        reportClickNavigator, reportImpressionNavigator -> AdsArguments.AdsRequest(ScreenName.Unknown, AdFormat.HeroBottom)
        else -> throw IllegalArgumentException("Unknown child $child")
    }
}
