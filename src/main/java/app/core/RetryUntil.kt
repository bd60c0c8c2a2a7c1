package app.core

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Computes the next delay between attempts using the specified backoff strategy.
 *
 * - [BackoffStrategy.ConstantBackoff]: fixed delay for each attempt.
 * - [BackoffStrategy.LinearBackoff]: delay increases linearly (delay * attempt).
 */
private fun computeDelay(attempt: Int, initialDelay: Long, strategy: BackoffStrategy): Long =
    when (strategy) {
        BackoffStrategy.ConstantBackoff -> initialDelay
        // Attempt starts at 1, so with 1000 ms the waits are 1000, 2000, 3000 ms.
        BackoffStrategy.LinearBackoff -> initialDelay * attempt
    }

/**
 * Retries a suspending [block] until its result satisfies the [predicate], or a timeout occurs.
 *
 * Behavior details:
 * - Waits [initialDelay] between attempts, scaled by [BackoffStrategy] (constant or linear).
 * - Executes [block] at least once; if the result does not satisfy [predicate], it waits and retries.
 * - If [timeout] elapses before [predicate] passes, returns null and invokes [onTimeout].
 *
 * Parameters:
 * - [block]: the suspending task to execute and retry.
 * - [predicate]: the condition that must be met for the result to be accepted.
 * - [strategy]: how the delay grows across attempts.
 * - [initialDelay]: base wait time between attempts in milliseconds.
 * - [timeout]: the maximum time to keep retrying in milliseconds.
 * - [onTimeout]: invoked if the [timeout] expires before success.
 *
 * Returns:
 * - The first result that satisfies [predicate], or null when timed out.
 */
suspend fun <T> retryUntil(
    block: suspend () -> T,
    predicate: (T) -> Boolean,
    strategy: BackoffStrategy = BackoffStrategy.ConstantBackoff,
    initialDelay: Long = 1000,
    timeout: Long = 10000,
    onTimeout: () -> Unit,
): T? = withTimeoutOrNull(timeout) {
    var attempt = 0
    // The first call runs right away; waiting only happens between later attempts.
    var result = block()

    // The timeout covers block calls and delays together. With the defaults, constant backoff
    // allows about 10 calls; linear waits 1000+2000+3000 ms, so about 4 calls fit.
    while (!predicate(result)) {
        attempt++
        delay(computeDelay(attempt, initialDelay, strategy))
        result = block()
    }
    result
} ?: run { onTimeout(); null }
