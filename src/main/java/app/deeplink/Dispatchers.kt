package app.deeplink

/**
 * Routes the app's deeplinks; NavigationModule binds DeeplinkRouter.
 */
interface Dispatchers
