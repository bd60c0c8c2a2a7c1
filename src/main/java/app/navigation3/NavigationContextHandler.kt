package app.navigation3

/**
 * Handles the navigation events of one navigation context.
 */
interface NavigationContextHandler<T>
