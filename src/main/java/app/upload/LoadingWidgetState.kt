package app.upload

/**
 * The animation shown while a receipt upload runs.
 */
data class LoadingWidgetState(val animationUrl: String?)
