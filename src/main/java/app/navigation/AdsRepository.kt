package app.navigation

/**
 * Switches the app's navigation context; NavigationModule binds AppStartupNavigator.
 */
interface AdsRepository
