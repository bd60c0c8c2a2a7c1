/*
 * Gives subclasses one coroutine context, built once from the given dispatcher plus a
 * SupervisorJob, so one failing child coroutine does not cancel its siblings.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

abstract class DispatchedCoroutineContext(dispatcher: CoroutineDispatcher) {
    private val context = CoroutineScope(dispatcher + SupervisorJob()).coroutineContext

    /** The context the subclasses' work runs in. */
    protected val coroutineContext: CoroutineContext get() = context
}
