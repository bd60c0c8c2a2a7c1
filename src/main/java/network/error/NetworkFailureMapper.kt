/*
 * Rewrites failed results whose error wraps a throwable into a more specific API error, and leaves
 * successes and other errors unchanged. A transient throwable becomes NoConnectionError when the
 * connectivity monitor reports offline, and Unknown otherwise. The two HTTP error throwable types
 * map their status codes to Unauthorized, LoadResultNone or an HttpApiError that carries whatever
 * detail each type offers.
 */
package network.error

import app.outcome.Result2
import com.caltano.platform.net.client.error.PlatformErrorThrowable
import com.caltano.platform.net.client.error.ErrorResponseThrowable
import errors.ApiError
import errors.ErrorBody
import network.connectivity.ConnectivityMonitor

/**
 * Maps [ApiError.ExceptionError] to more specific variants using [NetworkErrorChecker].
 */
internal class NetworkFailureMapper(
    private val networkErrorChecker: NetworkErrorChecker,
    private val networkConnectivityMonitor: ConnectivityMonitor,
) : ErrorHandler {
    override suspend fun <T> mapResult(result: Result2<T>): Result2<T> =
        result.fold({ result }, { Result2.Failure(refineResult(it)) })

    private fun refineResult(error: ApiError): ApiError {
        if (error !is ApiError.ExceptionError) return error
        // An ExceptionError without a throwable has nothing to refine, so it passes through as is.
        val buildApiException = error.throwable ?: return error
        return mapThrowable(buildApiException, error)
    }

    private fun mapThrowable(
        buildApiException: Throwable,
        error: ApiError,
    ): ApiError {
        when {
            // This check runs first, so a throwable that is both transient and an HTTP error type
            // is mapped by connectivity, not by status code.
            networkErrorChecker.isTransientError(buildApiException) -> {
                return if (networkConnectivityMonitor.isConnected) {
                    ApiError.Unknown
                } else {
                    ApiError.NoConnectionError
                }
            }
            buildApiException is ErrorResponseThrowable -> {
                return when (buildApiException.httpStatusCode) {
                    // Both 401 and 403 become Unauthorized, while a 500, for example, falls
                    // through to an HttpApiError with code 500 and the raw body wrapped in
                    // ErrorBody.
                    401, 403 -> ApiError.Unauthorized
                    404 -> ApiError.LoadResultNone
                    else ->
                        ApiError.HttpApiError(
                            code = buildApiException.httpStatusCode,
                            errorCode = buildApiException.errorResponse?.errorCode,
                            errorUid = null,
                            requestId = null,
                            body = buildApiException.body?.let { ErrorBody(it) },
                        )
                }
            }
            buildApiException is PlatformErrorThrowable -> {
                return when (buildApiException.httpStatusCode) {
                    401, 403 -> ApiError.Unauthorized
                    404 -> ApiError.LoadResultNone
                    else ->
                        ApiError.HttpApiError(
                            code = buildApiException.httpStatusCode,
                            errorCode = buildApiException.swiftlyError?.errorCode?.toString(),
                            errorUid = buildApiException.swiftlyError?.errorTitle,
                            requestId = buildApiException.swiftlyError?.traceId,
                            body = buildApiException.swiftlyError?.additionalData?.let { ErrorBody(it.toString()) },
                        )
                }
            }
            else -> return error
        }
    }
}
