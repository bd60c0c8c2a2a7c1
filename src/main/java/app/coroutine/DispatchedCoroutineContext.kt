package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** Base of the classes whose work runs on the dispatcher they are given. */
abstract class DispatchedCoroutineContext(dispatcher: CoroutineDispatcher) {
    protected val coroutineContext: CoroutineContext = dispatcher
}
