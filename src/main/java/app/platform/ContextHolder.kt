package app.platform

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.newSingleThreadContext

/**
 * Holds the one single-threaded context that the loyalty caches and stores, built without a Koin scope,
 * switch to for their reads and writes.
 */
object ContextHolder {
    private val storesContext: CoroutineContext by lazy { newSingleThreadContext("loyalty_stores") }

    fun getContext(): CoroutineContext = storesContext
}
