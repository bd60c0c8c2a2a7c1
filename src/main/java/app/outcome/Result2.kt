package app.outcome

import errors.ApiError

/**
 * The type parameter is covariant, so a Failure fits any data type.
 */
sealed interface Result2<out T> {
    data class Success<T>(val data: T) : Result2<T>

    data class Failure(val error: ApiError) : Result2<Nothing>

    suspend fun <R> fold(onSuccess: suspend (T) -> R, onFailure: suspend (ApiError) -> R): R {
        return when (this) {
            is Success -> onSuccess(data)
            is Failure -> onFailure(error)
        }
    }

    /**
     * A Failure passes through unchanged without calling map; only a Success is transformed.
     */
    fun <R> map(map: (T) -> R): Result2<R> {
        return when (this) {
            is Success -> Success(map(data))
            is Failure -> this
        }
    }

    suspend fun <R> mapSuspend(map: suspend (T) -> R): Result2<R> {
        return when (this) {
            is Success -> Success(map(data))
            is Failure -> this
        }
    }

    fun <R> flatMap(map: (T) -> Result2<R>): Result2<R> {
        return when (this) {
            is Success -> map(data)
            is Failure -> this
        }
    }

    fun mapError(mapError: (ApiError) -> ApiError): Result2<T> {
        return when (this) {
            is Success -> this
            is Failure -> Failure(mapError(error))
        }
    }

    // Runs the action with the error, if any, and returns this result unchanged.
    fun recover(action: (ApiError) -> Unit): Result2<T> {
        if (this is Failure) action(error)
        return this
    }

    // Runs the action with the error, if any, and returns this result unchanged.
    suspend fun recoverSuspend(action: suspend (ApiError) -> Unit): Result2<T> {
        when (this) {
            is Success -> Unit
            is Failure -> action(error)
        }
        return this
    }

    // Runs the action with the data, if any, and returns this result unchanged.
    suspend fun flatMapSuspend(action: suspend (T) -> Unit): Result2<T> {
        when (this) {
            is Success -> action(data)
            is Failure -> Unit
        }
        return this
    }

    fun onSuccess(action: (T) -> Unit): Result2<T> {
        if (this is Success) action(data)
        return this
    }

    fun onFailure(action: (ApiError) -> Unit): Result2<T> {
        if (this is Failure) action(error)
        return this
    }

    /**
     * Returns null both for a Failure and for a Success whose data is null.
     */
    fun getOrNull(): T? {
        return (this as? Success<T>)?.data
    }

    fun errorOrNull(): ApiError? {
        return (this as? Failure)?.error
    }
}

/**
 * A Success passes through unchanged; transform runs only on a Failure, with its error.
 */
inline fun <T> Result2<T>.flatMapError(transform: (ApiError) -> Result2<T>): Result2<T> =
    when (this) {
        is Result2.Success -> this
        is Result2.Failure -> transform(error)
    }
