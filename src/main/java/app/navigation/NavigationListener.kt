package app.navigation

/**
 * Hears the app's navigation events.
 */
interface NavigationListener
