/*
 * Keeps a router provider lambda privately; nothing here ever calls it.
 */
package app.navigation2

class NavigationRouterHolder(
    private val navigationRouterProvider: () -> Any
)
