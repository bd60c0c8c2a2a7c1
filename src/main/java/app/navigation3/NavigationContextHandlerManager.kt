package app.navigation3

import app.viewmodel.ExternalEvent

/**
 * Holds the registered navigation context handlers.
 */
class NavigationContextHandlerManager(navigationContextHandlers: Set<NavigationContextHandler<ExternalEvent>>) {
    /**
     * A new mutable copy; changes here never touch the injected set.
     */
    private val handlers = navigationContextHandlers.toMutableSet()
}
