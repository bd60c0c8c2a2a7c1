package app.viewmodel

/**
 * Navigation that concerns a view model: it became the visible screen again, or it is being left.
 */
sealed class NavigationEvent {
    data object Active : NavigationEvent()

    data object Inactive : NavigationEvent()

    data object Back : NavigationEvent()

    data object Close : NavigationEvent()
}

/**
 * A view model that reacts to navigation events; composites pass Active on to such children.
 */
interface NavigationEventHandler {
    suspend fun handleEvent(event: NavigationEvent)
}
