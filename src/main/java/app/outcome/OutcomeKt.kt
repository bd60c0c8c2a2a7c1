/*
 * Combines Result2 values, which are either a Success carrying data or a Failure carrying an
 * ApiError. The extension functions branch on that case. The zipOutcomes overloads start every
 * supplied call concurrently inside a coroutineScope and wait for all of them. They then either
 * pass all success values to combine or return the first Failure in argument order.
 * zipOutcomesToPair and zipOutcomes5 delegate to those overloads.
 */
package app.outcome

import errors.ApiError
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * A Success passes through unchanged; function runs only on a Failure.
 */
suspend inline fun <T> Result2<T>.flatMap(function: suspend (ApiError) -> Result2<T>): Result2<T> {
    return when (this) {
        is Result2.Success -> this
        is Result2.Failure -> function(error)
    }
}

/**
 * A Failure is rewrapped so its success type becomes R.
 */
suspend inline fun <T, R> Result2<T>.map(transform: suspend (T) -> Result2<R>): Result2<R> {
    // Because transform itself returns a Result2, a Success can still turn into a Failure here.
    return when (this) {
        is Result2.Success -> transform(data)
        is Result2.Failure -> Result2.Failure(error)
    }
}

/**
 * Wraps the receiver error as a Failure of whatever success type the call site needs.
 */
inline fun <T> ApiError.toError(): Result2<T> {
    return Result2.Failure(this)
}

suspend inline fun <A, B, C, D, F, R> zipOutcomes(
    crossinline first: suspend () -> Result2<A>,
    crossinline second: suspend () -> Result2<B>,
    crossinline third: suspend () -> Result2<C>,
    crossinline fourth: suspend () -> Result2<D>,
    crossinline fifth: suspend () -> Result2<F>,
    crossinline combine: (A, B, C, D, F) -> R
): Result2<R> = coroutineScope {
    // All five calls are launched before any await, so they run at the same time and the total
    // wait is set by the slowest one.
    val d1: Deferred<Result2<A>> = async { first() }
    val d2: Deferred<Result2<B>> = async { second() }
    val d3: Deferred<Result2<C>> = async { third() }
    val d4: Deferred<Result2<D>> = async { fourth() }
    val d5: Deferred<Result2<F>> = async { fifth() }

    val r1: Result2<A> = d1.await()
    val r2: Result2<B> = d2.await()
    val r3: Result2<C> = d3.await()
    val r4: Result2<D> = d4.await()
    val r5: Result2<F> = d5.await()

    // Failures are checked in argument order, so if the second and fourth calls both fail, the
    // second call's error is returned and the fourth's is dropped.
    when {
        r1 is Result2.Success && r2 is Result2.Success && r3 is Result2.Success && r4 is Result2.Success && r5 is Result2.Success -> {
            Result2.Success(combine(r1.data, r2.data, r3.data, r4.data, r5.data))
        }
        r1 is Result2.Failure -> r1
        r2 is Result2.Failure -> r2
        r3 is Result2.Failure -> r3
        r4 is Result2.Failure -> r4
        else -> r5 as Result2.Failure
    }
}

suspend inline fun <A, B, R> zipOutcomes(
    crossinline first: suspend () -> Result2<A>,
    crossinline second: suspend () -> Result2<B>,
    crossinline combine: (A, B) -> R
): Result2<R> = coroutineScope {
    val d1: Deferred<Result2<A>> = async { first() }
    val d2: Deferred<Result2<B>> = async { second() }

    val r1: Result2<A> = d1.await()
    val r2: Result2<B> = d2.await()

    // If both calls fail, the first call's Failure wins.
    when {
        r1 is Result2.Success && r2 is Result2.Success -> {
            Result2.Success(combine(r1.data, r2.data))
        }
        r1 is Result2.Failure -> r1
        else -> r2 as Result2.Failure
    }
}

suspend fun <A, B> zipOutcomesToPair(
    first: suspend () -> Result2<A>,
    second: suspend () -> Result2<B>
): Result2<Pair<A, B>> {
    // Delegates to the two-call overload, using Pair as the combiner.
    return zipOutcomes(first, second) { a, b -> Pair(a, b) }
}

/**
 * Like [zipOutcomes] over five calls, but only the first must succeed: a failed second to fifth
 * call gives null in its place.
 */
suspend inline fun <A, B, C, D, F, R> zipOutcomes5(
    crossinline first: suspend () -> Result2<A>,
    crossinline second: suspend () -> Result2<B>,
    crossinline third: suspend () -> Result2<C>,
    crossinline fourth: suspend () -> Result2<D>,
    crossinline fifth: suspend () -> Result2<F>,
    crossinline combine: (A, B?, C?, D?, F?) -> R
): Result2<R> = zipOutcomes(
    first,
    { Result2.Success(second().getOrNull()) },
    { Result2.Success(third().getOrNull()) },
    { Result2.Success(fourth().getOrNull()) },
    { Result2.Success(fifth().getOrNull()) },
    combine
)
