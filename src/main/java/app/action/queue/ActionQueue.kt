/*
 * Runs suspend actions so that concurrent submissions with the same id share one run and all
 * receive its outcome. submit pushes a request into a shared flow. A single collector coroutine
 * owns the id map, starts each new action in its own coroutine, and completes every waiting caller
 * when that action's outcome comes back through the same flow.
 */
package app.action.queue

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class ActionQueue(coroutineDispatcher: CoroutineDispatcher) {

    private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())
    /**
     * The unbounded extra buffer lets emit return without waiting for the collector, including the
     * emits that send outcomes back.
     */
    private val actionFlow = MutableSharedFlow<Action>(extraBufferCapacity = Int.MAX_VALUE)

    init {
        scope.launch {
            // Maps an id to its running action and is touched only by this one collector
            // coroutine, so it needs no locking.
            val map = mutableMapOf<String, Action>()
            actionFlow.collect(ActionCollector(map = map, queue = this@ActionQueue))
        }
    }

    /**
     * Suspends until the action for this id finishes, whether it started now or was already
     * running, then returns its result or throws its exception.
     */
    suspend fun submit(id: String = "", action: suspend () -> Any?): Any? {
        val deferred = CompletableDeferred<Any?>()
        actionFlow.emit(Action(id = id, action = action, deferredResults = mutableListOf(deferred)))
        return deferred.await()
    }

    private class ActionCollector(
        private val map: MutableMap<String, Action>,
        private val queue: ActionQueue,
    ) : FlowCollector<Action> {
        override suspend fun emit(value: Action) {
            // While an action with this id is running, new submissions join it; its outcome completes them all.
            map[value.id]?.let { queueAction ->
                if (value.deferredResults !== queueAction.deferredResults) {
                    // A new submission for a running id, for example a second submit("a"), appends
                    // its deferred so both callers get the first run's outcome.
                    queueAction.deferredResults.addAll(value.deferredResults)
                } else {
                    // Only the outcome echo shares the entry's list, because copy keeps the same
                    // list reference, so this branch means the action has finished.
                    queueAction.deferredResults.forEach { deferred ->
                        value.exception?.let { exception -> deferred.completeExceptionally(exception) }
                            ?: deferred.complete(value.result)
                    }
                    // After removal, the next submission with this id starts a fresh run.
                    map.remove(value.id)
                }
            } ?: run {
                map.put(value.id, value)
                // Runs outside the collector so it keeps taking submissions, and the outcome is
                // routed back through the flow so only the collector changes the map.
                queue.scope.launch {
                    try {
                        queue.actionFlow.emit(value.copy(result = value.action()))
                    } catch (cause: Throwable) {
                        queue.actionFlow.emit(value.copy(exception = cause))
                    }
                }
            }
        }
    }

    private data class Action(
        val id: String,
        val action: suspend () -> Any?,
        val deferredResults: MutableList<CompletableDeferred<Any?>>,
        val result: Any? = null,
        val exception: Throwable? = null,
    )

    companion object
}
