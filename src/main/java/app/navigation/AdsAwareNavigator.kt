/*
 * Builds a navigation flow on BaseNavigationFlow with DefaultNavigationOptions. It forwards the
 * dispatcher, context switcher, routing-link router and screen tracker to the base, and also
 * routes ad-selection events through a router supplied by a provider function.
 */
package app.navigation

import app.ad.events.AdEvent
import dispatchers.SingleThreadDispatcher
import navigationflow.NavigationContextSwitcher
import navigationflow.BaseNavigationFlow
import navigationflow.DefaultNavigationOptions
import routinglink.RoutingLinkNavigationRouter
import app.analytics.events.ScreenStateHolder
import app.viewmodel.ExternalEvent

class AdsAwareNavigator(
    coroutineDispatcher: SingleThreadDispatcher,
    navigationContextSwitcher: NavigationContextSwitcher,
    routingLinkNavigationRouter: RoutingLinkNavigationRouter,
    screenNavigationTracker: ScreenStateHolder,
    adsNavigationRouterProvider: () -> Any,
    private val authorizedFlowStartEvent: ExternalEvent,
) : BaseNavigationFlow(coroutineDispatcher, navigationContextSwitcher, routingLinkNavigationRouter, screenNavigationTracker, DefaultNavigationOptions) {
    init {
        // This runs in init, so the DidSelectAd mapping is in place once construction finishes.
        // The provider function itself is handed over, not its result.
        registerNavigationEvent(AdEvent.DidSelectAd::class, adsNavigationRouterProvider)
    }

}
