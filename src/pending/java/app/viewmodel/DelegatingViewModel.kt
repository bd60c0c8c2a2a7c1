/*
 * Adapts a ChildKey to an Android ViewModel, so the lifecycle owner decides when the wrapped model
 * is released. Properties copy the model's values once at construction, and each method forwards
 * straight to it.
 */
package app.viewmodel

import flow.Flow
import androidx.lifecycle.ViewModel

/**
 * View model that forwards every call to the wrapped [model] and releases it when cleared.
 */
internal abstract class DelegatingViewModel<
    State : ScreenViewState,
    Event : ScreenEvent,
    Action : ViewModelAction,
>(
    private val model: ChildKey<State, Event, Action>
) : ViewModel(), ChildKey<State, Event, Action> {

    /**
     * Read once when constructed, so this keeps whatever model.state returned at that moment.
     */
    override val state: State = model.state

    override val dispatcher: Flow<Action> = model.dispatcher

    override val scope: Flow<Action> = model.scope

    override val effects: EventChannel = model.effects

    override fun deactivate() { model.deactivate() }

    override fun envelope(args: InteractionEnvelope) = model.envelope(args)

    override fun hydrate() { model.hydrate() }

    override fun jumpstart() { model.jumpstart() }

    override fun isActive(): Boolean = model.isActive()

    override fun listen(intent: InputIntercept) { model.listen(intent) }

    override fun release() { model.release() }

    override fun observe(onEvent: (Event) -> Unit) { model.observe(onEvent) }

    override fun onCleared() {
        // Runs before the base ViewModel cleanup, so the model is released first.
        model.release()
        super.onCleared()
    }
}
