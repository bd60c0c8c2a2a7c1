package app.navigation

/**
 * Holds a navigation router provider.
 */
class NavigationRouterHolder(
    private val navigationRouterProvider: () -> Any,
)
