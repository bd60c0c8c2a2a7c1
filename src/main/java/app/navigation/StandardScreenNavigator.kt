/*
 * Provides a navigation flow that adds nothing to BaseNavigationFlow. It forwards its dispatcher,
 * context switcher, routing-link router and screen tracker unchanged, and always uses
 * DefaultNavigationOptions.
 */
package app.navigation

import dispatchers.SingleThreadDispatcher
import navigationflow.NavigationContextSwitcher
import navigationflow.BaseNavigationFlow
import navigationflow.DefaultNavigationOptions
import routinglink.RoutingLinkNavigationRouter
import app.analytics.events.ScreenStateHolder

/**
 * Being internal, it can only be constructed by code in the same module.
 */
internal class StandardScreenNavigator(
    coroutineDispatcher: SingleThreadDispatcher,
    navigationContextSwitcher: NavigationContextSwitcher,
    routingLinkNavigationRouter: RoutingLinkNavigationRouter,
    screenNavigationTracker: ScreenStateHolder,
) : BaseNavigationFlow(coroutineDispatcher, navigationContextSwitcher, routingLinkNavigationRouter, screenNavigationTracker, DefaultNavigationOptions)
