package navigationflow

import ads.AdsController
import app.analytics.events.ScreenStateHolder
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import routinglink.RoutingLinkNavigationRouter

/**
 * A navigation flow: the routers that take the navigation targets of its screens, each registered
 * for a target class as a provider, so that no router is built before it is needed.
 */
open class BaseNavigationFlow(
    protected val coroutineDispatcher: CoroutineDispatcher,
    protected val navigationContextSwitcher: NavigationContextSwitcher,
    protected val routingLinkNavigationRouter: RoutingLinkNavigationRouter,
    protected val screenNavigationTracker: ScreenStateHolder,
    protected val navigationOptions: NavigationOptions,
) : AdsController {
    private val routers = mutableMapOf<KClass<*>, () -> Any?>()

    protected fun registerRouter(target: KClass<*>, routerProvider: () -> Any?) {
        routers[target] = routerProvider
    }

    protected fun registerNavigationEvent(event: KClass<*>, routerProvider: () -> Any?) {
        registerRouter(event, routerProvider)
    }
}
