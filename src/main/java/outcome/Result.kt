package outcome

import app.outcome.Result2

/** The result of an operation that fails with an error of type [E]. */
sealed interface Result<out T, out E> {
    data class Success<T>(val data: T) : Result<T, Nothing>

    data class Failure<E>(val error: E) : Result<Nothing, E>

    fun <R> map(transform: (T) -> R): Result<R, E> = when (this) {
        is Success -> Success(transform(data))
        is Failure -> this
    }

    fun <F> mapError(transform: (E) -> F): Result<T, F> = when (this) {
        is Success -> this
        is Failure -> Failure(transform(error))
    }

    fun getOrNull(): T? = (this as? Success)?.data
}

/** A Success of Unit, whatever this was: a step with nothing left to do succeeds. */
fun Any.success(): Result2<Unit> = Result2.Success(Unit)
