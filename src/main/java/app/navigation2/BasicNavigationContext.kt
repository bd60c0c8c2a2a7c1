package app.navigation2

import kotlinx.coroutines.CoroutineDispatcher
import navigationflow.BaseNavigationFlow
import navigationflow.DefaultNavigationOptions
import navigationflow.NavigationContextSwitcher
import routinglink.RoutingLinkNavigationRouter
import app.analytics.events.ScreenStateHolder

// Navigation flow without extra router registrations; uses the default navigation options
class BasicNavigationContext(
    coroutineDispatcher: CoroutineDispatcher,
    navigationContextSwitcher: NavigationContextSwitcher,
    routingLinkNavigationRouter: RoutingLinkNavigationRouter,
    screenNavigationTracker: ScreenStateHolder
) : BaseNavigationFlow(
    coroutineDispatcher,
    navigationContextSwitcher,
    routingLinkNavigationRouter,
    screenNavigationTracker,
    DefaultNavigationOptions
)
