package app.core

import kotlin.math.pow
import kotlinx.coroutines.delay

/** Runs [operation] again on each [run] call, after a backoff delay, until max attempts are reached. */
class Retrier(
    private val maxAttempts: Int,
    private val baseDelay: Long,
    private val strategy: BackoffType,
    private val operation: suspend Retrier.() -> Any?,
) {
    private var attempts: Int = 0

    /** Waits and runs [operation] again, or returns [cause] once max attempts are reached. */
    suspend fun run(cause: Any?): Any? {
        // Pre-increment: with maxAttempts 3, run repeats the operation twice, so it runs three
        // times in all counting the first call.
        if (++attempts < maxAttempts) {
            val millis = delayFor(attempts, baseDelay, strategy)
            delay(millis)
            return operation(this)
        }
        return cause
    }

    private fun delayFor(attempt: Int, delay: Long, strategy: BackoffType): Long {
        return when (strategy) {
            BackoffType.CONSTANT -> delay
            BackoffType.LINEAR -> delay * attempt
            // Attempt 1 already doubles, so a base of 1000 gives 2000, 4000, 8000 ms.
            BackoffType.EXPONENTIAL -> delay * 2.0.pow(attempt).toLong()
        }
    }
}
