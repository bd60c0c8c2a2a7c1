package app.outcome

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * A Success passes through unchanged; function runs only on an Error.
 */
suspend inline fun <T, E> Outcome<T, E>.flatMap(function: suspend (E) -> Outcome<T, E>): Outcome<T, E> {
    return when (this) {
        is Outcome.Success -> this
        is Outcome.Error -> function(error)
    }
}

/**
 * An Error is rewrapped so its success type becomes R.
 */
suspend inline fun <T, E, R> Outcome<T, E>.map(transform: suspend (T) -> Outcome<R, E>): Outcome<R, E> {
    return when (this) {
        is Outcome.Success -> transform(data)
        is Outcome.Error -> Outcome.Error(error)
    }
}

inline fun <E : Any, T> E.toError(): Outcome<T, E> {
    return Outcome.Error(this)
}

suspend inline fun <E, A, B, C, D, F, R> zipOutcomes(
    crossinline first: suspend () -> Outcome<A, E>,
    crossinline second: suspend () -> Outcome<B, E>,
    crossinline third: suspend () -> Outcome<C, E>,
    crossinline fourth: suspend () -> Outcome<D, E>,
    crossinline fifth: suspend () -> Outcome<F, E>,
    crossinline combine: (A, B, C, D, F) -> R
): Outcome<R, E> = coroutineScope {
    // All five calls start before any await, so they run concurrently; an exception in one cancels
    // the others through coroutineScope.
    val d1: Deferred<Outcome<A, E>> = async { first() }
    val d2: Deferred<Outcome<B, E>> = async { second() }
    val d3: Deferred<Outcome<C, E>> = async { third() }
    val d4: Deferred<Outcome<D, E>> = async { fourth() }
    val d5: Deferred<Outcome<F, E>> = async { fifth() }

    val r1: Outcome<A, E> = d1.await()
    val r2: Outcome<B, E> = d2.await()
    val r3: Outcome<C, E> = d3.await()
    val r4: Outcome<D, E> = d4.await()
    val r5: Outcome<F, E> = d5.await()

    when {
        r1 is Outcome.Success && r2 is Outcome.Success && r3 is Outcome.Success && r4 is Outcome.Success && r5 is Outcome.Success -> {
            Outcome.Success(combine(r1.data, r2.data, r3.data, r4.data, r5.data))
        }
        // The first error in argument order wins, not the first to finish. The final cast cannot
        // fail because the all-success case and r1 to r4 errors are already handled.
        r1 is Outcome.Error -> r1
        r2 is Outcome.Error -> r2
        r3 is Outcome.Error -> r3
        r4 is Outcome.Error -> r4
        else -> r5 as Outcome.Error<E>
    }
}

suspend inline fun <E, A, B, R> zipOutcomes(
    crossinline first: suspend () -> Outcome<A, E>,
    crossinline second: suspend () -> Outcome<B, E>,
    crossinline combine: (A, B) -> R
): Outcome<R, E> = coroutineScope {
    val d1: Deferred<Outcome<A, E>> = async { first() }
    val d2: Deferred<Outcome<B, E>> = async { second() }

    val r1: Outcome<A, E> = d1.await()
    val r2: Outcome<B, E> = d2.await()

    when {
        r1 is Outcome.Success && r2 is Outcome.Success -> {
            Outcome.Success(combine(r1.data, r2.data))
        }
        // Same precedence as above: r1's error wins over r2's.
        r1 is Outcome.Error -> r1
        else -> r2 as Outcome.Error<E>
    }
}

suspend fun <E, A, B> zipOutcomesToPair(
    first: suspend () -> Outcome<A, E>,
    second: suspend () -> Outcome<B, E>
): Outcome<Pair<A, B>, E> {
    return zipOutcomes(first, second) { a, b -> Pair(a, b) }
}
