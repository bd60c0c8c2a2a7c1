/*
 * Extends BaseNavigationFlow, passing NavigationTarget.Empty as its options. During construction
 * it registers five router providers, each keyed by a navigation-target class. The providers are
 * lambdas handed straight to registerRouter and are never invoked here, so no router is built
 * while this class is constructed.
 */
package app.navigation2

import cashback.DismissNavigation
import challenges.ChallengesNavigationTarget
import app.config.AppConfigProvider
import deals.home.ObnoNixAction
import kotlinx.coroutines.CoroutineDispatcher
import navigationflow.BaseNavigationFlow
import navigationflow.NavigationContextSwitcher
import routinglink.RoutingLinkNavigationRouter
import storelocator.StoreLocatorNavigation
import app.analytics.events.ScreenStateHolder

// Navigation flow that registers the feature routers for their navigation targets
class FullNavigationContext(
    coroutineDispatcher: CoroutineDispatcher,
    navigationContextSwitcher: NavigationContextSwitcher,
    ageVerificationRouterProvider: () -> Any,
    restrictedDealsRouterProvider: () -> Any,
    challengesRouterProvider: () -> Any,
    storeLocatorRouterProvider: () -> Any,
    routingLinkNavigationRouter: RoutingLinkNavigationRouter,
    cashbackRouterProvider: () -> Any,
    screenNavigationTracker: ScreenStateHolder,
    private val configurationProvider: AppConfigProvider
) : BaseNavigationFlow(
    coroutineDispatcher,
    navigationContextSwitcher,
    routingLinkNavigationRouter,
    screenNavigationTracker,
    NavigationTarget.Empty
) {

    /**
     * Runs after BaseNavigationFlow's constructor has finished, so registerRouter acts on an
     * initialised base; each call pairs one target class with one provider.
     */
    init {
        // ObnoNixAction targets go to the age-verification router, not to a deals router.
        registerRouter(
            ObnoNixAction.ObnoNixActionBase::class,
            ageVerificationRouterProvider
        )
        registerRouter(
            ChallengesNavigationTarget::class,
            challengesRouterProvider
        )
        registerRouter(
            RestrictedDealsNavigationTarget::class,
            restrictedDealsRouterProvider
        )
        // The key is the nested Root class itself, as with DismissNavigation.Cashback below, not
        // its enclosing type.
        registerRouter(
            StoreLocatorNavigation.Root::class,
            storeLocatorRouterProvider
        )
        registerRouter(
            DismissNavigation.Cashback::class,
            cashbackRouterProvider
        )
    }
}
