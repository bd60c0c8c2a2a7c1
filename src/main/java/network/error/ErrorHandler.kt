package network.error

import app.outcome.Result2

/**
 * Refines the failures of platform calls, such as a thrown error into a specific ApiError.
 */
interface ErrorHandler {
    suspend fun <T> mapResult(result: Result2<T>): Result2<T>
}

suspend fun <T> Result2<T>.handleResponse(errorHandler: ErrorHandler): Result2<T> =
    errorHandler.mapResult(this)

/** Tells whether a thrown error is transient, one that may pass on retry. */
interface NetworkErrorChecker {
    fun isTransientError(error: Throwable): Boolean
}
