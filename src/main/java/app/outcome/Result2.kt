package app.outcome

/**
 * Both type parameters are covariant, so a Success fits any error type and an Error fits any data
 * type.
 */
sealed interface Result2<out T, out E> {
    data class Success<T>(val data: T) : Result2<T, Nothing>

    data class Error<E>(val error: E) : Result2<Nothing, E>

    suspend fun <R> fold(onSuccess: suspend (T) -> R, onError: suspend (E) -> R): R {
        return when (this) {
            is Success -> onSuccess(data)
            is Error -> onError(error)
        }
    }

    /**
     * An Error passes through unchanged without calling map; only a Success is transformed.
     */
    fun <R> map(map: (T) -> R): Result2<R, E> {
        return when (this) {
            is Success -> Success(map(data))
            is Error -> this
        }
    }

    fun <F> mapError(mapError: (E) -> F): Result2<T, F> {
        return when (this) {
            is Success -> this
            is Error -> Error(mapError(error))
        }
    }

    // Runs the action with the error, if any, and returns this result unchanged.
    suspend fun recoverSuspend(action: suspend (E) -> Unit): Result2<T, E> {
        when (this) {
            is Success -> Unit
            is Error -> action(error)
        }
        return this
    }

    // Runs the action with the data, if any, and returns this result unchanged.
    suspend fun flatMapSuspend(action: suspend (T) -> Unit): Result2<T, E> {
        when (this) {
            is Success -> action(data)
            is Error -> Unit
        }
        return this
    }

    /**
     * Returns null both for an Error and for a Success whose data is null.
     */
    fun getOrNull(): T? {
        return (this as? Success<T>)?.data
    }

    fun errorOrNull(): E? {
        return (this as? Error<E>)?.error
    }
}
