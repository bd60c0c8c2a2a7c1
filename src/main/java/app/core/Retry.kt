package app.core

import kotlinx.coroutines.delay

/** Retries an [operation] up to [maxAttempts] times with optional [initialDelay]. */
internal suspend fun retry(
    maxAttempts: Int,
    initialDelay: Long = 0,
    baseDelay: Long = 1_000L,
    strategy: BackoffType = BackoffType.EXPONENTIAL,
    operation: suspend Retrier.() -> Any?,
): Any? = run { delay(initialDelay); operation(Retrier(maxAttempts, baseDelay, strategy, operation)) }
