package app.fetch

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.outcome.Result2

/**
 * Cache-then-network strategy.
 * - [fromRemote] — always available; fetches from the network
 * - [fallback]   — optional; reads from cache (null = fresh-only)
 * - [save]       — optional; persists a successful network result
 *
 * [skipFallback] takes priority over the [fallback] parameter: passing `skipFallback = true`
 * always skips the fallback regardless of what was given at construction.
 */
class CachedFetcher<K : Any, V : Any>(
    private val fromRemote: suspend (K) -> Result2<V>,
    private val fallback:   (suspend (K) -> Result2<V>)?,
    private val save:       (suspend (K, V) -> Unit)?,
) {
    // Serializes the retry after a cache miss: each caller re-reads the cache under the lock
    // and only fetches from the network if it is still missing.
    private val mutex = Mutex()

    /**
     * The first cache read runs outside the lock, so cache hits never wait.
     */
    suspend fun load(key: K, skipFallback: Boolean): Result2<V> {
        // With no fallback, every load goes straight to the network.
        if (skipFallback || fallback == null) return fetch(key)

        return fallback.invoke(key)
            .fold(
                onSuccess = { item -> Result2.Success(item) },
                onFailure = {
                    mutex.withLock {
                        // Re-reads the cache under the lock, so a caller that waited behind
                        // another's network fetch can use a value saved meanwhile.
                        fallback.invoke(key).fold(
                            onSuccess = { Result2.Success(it) },
                            onFailure = { fetch(key) },
                        )
                    }
                },
            )
    }

    /**
     * Only a successful network result is saved; failures are passed through unsaved.
     */
    private suspend fun fetch(key: K): Result2<V> =
        fromRemote.invoke(key).fold(
            onSuccess = { value ->
                save?.invoke(key, value)
                Result2.Success(value)
            },
            onFailure = { Result2.Failure(it) },
        )
}
