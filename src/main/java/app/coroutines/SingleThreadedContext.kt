package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** A context that runs one coroutine at a time, for state that is read and written from several. */
fun singleThreadedContext(): CoroutineContext = Dispatchers.Default.limitedParallelism(1)

/** A single-threaded context of its own, its thread named [name]. */
fun newSingleThreadedContext(name: String): CoroutineContext = Dispatchers.Default.limitedParallelism(1, name)
