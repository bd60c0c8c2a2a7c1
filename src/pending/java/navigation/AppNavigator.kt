/*
 * Sets up the app's navigation flow on top of BaseNavigationFlow, which receives the dispatcher,
 * context switcher, routing-link router, screen tracker and DefaultNavigationOptions. At
 * construction it registers router providers for two destination classes and passes the coupon,
 * ads and store locator providers to NavigationBinder. Each router arrives as a lambda that may
 * return null, and the lambda itself is what gets registered, not a router it returns.
 */
package navigation

import ads.AdDestination
import auth.AuthNavigationStartEventFactory
import binding.NavigationBinder
import app.config.AppConfigProvider
import dispatch.SingleThreadDispatcher
import routing.BaseNavigationFlow
import routing.DefaultNavigationOptions
import routing.NavigationContextSwitcher
import routinglink.RoutingLinkNavigationRouter
import storelocator.StoreLocatorDestination.TabDestination
import tracking.ScreenNavigationTracker

class AppNavigator(
    coroutineDispatcher: SingleThreadDispatcher,
    navigationContextSwitcher: NavigationContextSwitcher,
    routingLinkNavigationRouter: RoutingLinkNavigationRouter,
    storeLocatorNavigationRouterProvider: () -> StoreLocatorNavigationRouter?,
    adsNavigationRouterProvider: () -> AdsNavigationRouter?,
    screenNavigationTracker: ScreenNavigationTracker,
    couponNavigationRouterProvider: () -> CouponNavigationRouter?,
    configurationProvider: AppConfigProvider,
    authNavigationStartEventFactory: AuthNavigationStartEventFactory,
) : BaseNavigationFlow(
    coroutineDispatcher,
    navigationContextSwitcher,
    routingLinkNavigationRouter,
    screenNavigationTracker,
    DefaultNavigationOptions,
) {
    private val configuration = configurationProvider

    init {
        // Keyed by the destination class, not by a destination instance.
        registerRouter(
            TabDestination::class,
            storeLocatorNavigationRouterProvider,
        )
        // The ads provider handles FindInStore here and is also handed to NavigationBinder below.
        registerRouter(
            AdDestination.FindInStore::class,
            adsNavigationRouterProvider,
        )
        NavigationBinder.bind(
            this,
            couponNavigationRouterProvider,
            adsNavigationRouterProvider,
            storeLocatorNavigationRouterProvider,
        )
    }
}
