package app.navigation

import app.coroutines.SingleThreadDispatcher
import app.navigator.AdsRepository
import app.navigator.BaseNavigationFlow
import app.navigator.DefaultNavigationOptions
import app.routing.Dispatchers
import app.analytics.events.ScreenStateHolder

/**
 * Adds nothing to BaseNavigationFlow. It forwards its four dependencies unchanged, fixes the
 * options to DefaultNavigationOptions, and registers no events.
 */
internal class StandardScreenNavigator(
    coroutineDispatcher: SingleThreadDispatcher,
    navigationContextSwitcher: AdsRepository,
    routingLinkNavigationRouter: Dispatchers,
    screenNavigationTracker: ScreenStateHolder,
) : BaseNavigationFlow(coroutineDispatcher, navigationContextSwitcher, routingLinkNavigationRouter, screenNavigationTracker, DefaultNavigationOptions)
