package app.util

/**
 * Lets through one value of [T] per [delayMillis]; AppStartupNavigator keeps one.
 */
class Debouncer<T>(private val delayMillis: Long)
