package app.viewmodel

import kotlinx.coroutines.flow.Flow

/**
 * Where a view model stands: created or detached, attached to a view, or active (visible).
 */
enum class EventChannel {
    DETACHED,
    ATTACHED,
    ACTIVE,
}

/**
 * The handle through which the bridge and parent view models drive a view model.
 */
interface ChildKey {
    val state: EventChannel

    val isActive: Boolean

    val isAttached: Boolean

    val viewStates: Flow<ScreenViewState>

    val externalEvents: Flow<ExternalEvent>

    fun initialize(args: ScreenArguments)

    fun attach()

    /** Throws IllegalStateException when the view model is not attached. */
    fun activate()

    fun deactivate()

    fun detach()

    /** Receives every external event as well; a parent view model listens to its children. */
    fun setEventListener(listener: (ExternalEvent) -> Unit)
}

/**
 * Marks the view models whose loads leave breadcrumbs and whose errors show as empty states.
 */
interface ChallengeDetailsChildViewModel : ChildKey

/**
 * A view model that holds children and activates them with itself.
 */
interface ActivatableViewModel : ChildKey
