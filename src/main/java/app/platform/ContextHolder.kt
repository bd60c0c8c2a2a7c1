package app.platform

import app.coroutines.newSingleThreadedContext
import kotlin.coroutines.CoroutineContext

/**
 * Holds the one single-threaded context that the loyalty caches and stores, built without a Koin scope,
 * switch to for their reads and writes.
 */
object ContextHolder {
    private val storesContext: CoroutineContext by lazy { newSingleThreadedContext("loyalty_stores") }

    fun getContext(): CoroutineContext = storesContext
}
