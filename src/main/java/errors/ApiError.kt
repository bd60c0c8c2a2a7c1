package errors

/**
 * The failure of a call to the platform, as the repositories build it and the screens match it.
 */
sealed class ApiError {
    data object NoConnectionError : ApiError()

    /** HTTP 401 or 403. */
    data object Unauthorized : ApiError()

    /** HTTP 404: no result to load. */
    data object LoadResultNone : ApiError()

    data object NotFound : ApiError()

    data object EmptyError : ApiError()

    data object FeatureDisabled : ApiError()

    data object ValidationError : ApiError()

    data object Unknown : ApiError()

    data object Generic : ApiError()

    /** A thrown error not refined yet; the error handler maps it to a more specific variant. */
    data class ExceptionError(val throwable: Throwable? = null) : ApiError()

    data class ParseError(val throwable: Throwable? = null) : ApiError()

    data class Unexpected(val throwable: Throwable? = null) : ApiError()

    data class HttpApiError(
        val code: Int,
        val errorCode: String?,
        val errorUid: String?,
        val requestId: String?,
        val body: ErrorBody?,
    ) : ApiError()
}

/** The raw body of an HTTP error response. */
data class ErrorBody(val body: String)
