package app.navigation

/**
 * How the app navigates: who hears navigation events, the routes that need no session and the routes
 * that hide the bottom tabs.
 */
data class NavigationConfiguration(
    val navigationListener: NavigationListener,
    val noSessionRequiredRoutes: Set<String>,
    val hiddenBottomTabsRoutes: Set<String>,
)
