package app.navigation

import app.ad.events.AdEvent
import app.coroutines.SingleThreadDispatcher
import app.navigator.AdsRepository
import app.navigator.BaseNavigationFlow
import app.navigator.DefaultNavigationOptions
import app.routing.Dispatchers
import app.analytics.events.ScreenStateHolder
import app.viewmodel.ExternalEvent

/**
 * Same base setup as StandardScreenNavigator, plus ad-selection routing.
 */
class AdsAwareNavigator(
    coroutineDispatcher: SingleThreadDispatcher,
    navigationContextSwitcher: AdsRepository,
    routingLinkNavigationRouter: Dispatchers,
    screenNavigationTracker: ScreenStateHolder,
    adsNavigationRouterProvider: () -> Any,
    private val authorizedFlowStartEvent: ExternalEvent,
) : BaseNavigationFlow(coroutineDispatcher, navigationContextSwitcher, routingLinkNavigationRouter, screenNavigationTracker, DefaultNavigationOptions) {
    init {
        // Registered at construction, so every instance routes AdEvent.DidSelectAd through
        // adsNavigationRouterProvider.
        registerNavigationEvent(AdEvent.DidSelectAd::class, adsNavigationRouterProvider)
    }

}
