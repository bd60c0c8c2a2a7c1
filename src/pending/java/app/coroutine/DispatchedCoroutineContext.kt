package app.coroutine

import Go.L_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

abstract class DispatchedCoroutineContext(dispatcher: L_2) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings.
     */
    private val context = CoroutineScope(dispatcher + SupervisorJob()).coroutineContext

    protected fun getCoroutineContext() = context
}
