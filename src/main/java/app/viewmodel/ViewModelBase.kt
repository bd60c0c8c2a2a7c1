package app.viewmodel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The MVI core: a model state that only [updateState] changes, intents handled on the view
 * model's single-thread dispatcher, a view state built from each model state, external
 * events, and the life cycle the bridge drives (attach, activate, deactivate, detach).
 */
abstract class ViewModelBase<MS : ModelState, I : ViewModelAction, VS : ScreenViewState>(
    private val singleThreadDispatcher: CoroutineDispatcher,
    modelStateFactory: CashOutMethodsModelStateFactoryContract,
) : ChildKey, NavigationEventHandler {

    private val scope = CoroutineScope(singleThreadDispatcher + SupervisorJob())
    private val activeJobs = mutableListOf<Job>()

    @Suppress("UNCHECKED_CAST")
    private val modelState = MutableStateFlow(modelStateFactory.createInitialState() as MS)
    private val lifecycle = MutableStateFlow(EventChannel.DETACHED)
    private val events = MutableSharedFlow<ExternalEvent>(extraBufferCapacity = EVENT_BUFFER)
    private var eventListener: ((ExternalEvent) -> Unit)? = null

    /** The life cycle as a flow, for work that must wait until the view model is active. */
    protected val lifecycleState: StateFlow<EventChannel> = lifecycle

    override val state: EventChannel
        get() = lifecycle.value

    override val isActive: Boolean
        get() = lifecycle.value == EventChannel.ACTIVE

    override val isAttached: Boolean
        get() = lifecycle.value != EventChannel.DETACHED

    override val viewStates: Flow<ScreenViewState>
        get() = modelState.map { buildViewState(it) }.distinctUntilChanged().flowOn(singleThreadDispatcher)

    /** The view states as this view model builds them; a parent combines its children's. */
    fun stateFlow(): Flow<VS> = modelState.map { buildViewState(it) }.distinctUntilChanged().flowOn(singleThreadDispatcher)

    override val externalEvents: Flow<ExternalEvent>
        get() = events

    protected abstract fun buildViewState(state: MS): VS

    protected abstract suspend fun handleIntent(state: MS, intent: I)

    protected open fun onInitialize(args: ScreenArguments) {}

    protected open fun onStart() {}

    protected open fun onStop() {}

    protected open fun onDetach() {}

    override suspend fun handleEvent(event: NavigationEvent) {}

    override fun initialize(args: ScreenArguments) {
        onInitialize(args)
    }

    override fun attach() {
        if (lifecycle.value == EventChannel.DETACHED) {
            lifecycle.value = EventChannel.ATTACHED
        }
    }

    override fun activate() {
        check(lifecycle.value == EventChannel.ATTACHED) {
            "activate() called on ${this::class.simpleName} in state ${lifecycle.value}"
        }
        lifecycle.value = EventChannel.ACTIVE
        onStart()
    }

    override fun deactivate() {
        if (lifecycle.value != EventChannel.ACTIVE) return
        lifecycle.value = EventChannel.ATTACHED
        onStop()
        activeJobs.forEach { it.cancel() }
        activeJobs.clear()
    }

    override fun detach() {
        deactivate()
        lifecycle.value = EventChannel.DETACHED
        onDetach()
        scope.coroutineContext.cancelChildren()
    }

    override fun setEventListener(listener: (ExternalEvent) -> Unit) {
        eventListener = listener
    }

    fun currentState(): MS = modelState.value

    /** The model state now, as the composite screens read it. */
    val currentState: MS get() = modelState.value

    protected fun updateState(reducer: (MS) -> MS) {
        modelState.update(reducer)
    }

    /** Handles [intent] on the view model's dispatcher. */
    fun sendIntent(intent: I) {
        launch { handleIntent(currentState(), intent) }
    }

    /** Passes a navigation event to [handleEvent]. */
    fun navigate(event: NavigationEvent) {
        launch { handleEvent(event) }
    }

    protected fun sendExternalEvent(event: ExternalEvent) {
        events.tryEmit(event)
        eventListener?.invoke(event)
    }

    protected fun sendEvent(event: ExternalEvent) = sendExternalEvent(event)

    /** Work that lives until the view model is detached. */
    protected fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /** Work that lives while the view model is active: deactivating cancels it. */
    protected fun launchTask(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block).also {
            activeJobs.removeAll { job -> job.isCompleted }
            activeJobs.add(it)
        }

    private companion object {
        const val EVENT_BUFFER = 64
    }
}
