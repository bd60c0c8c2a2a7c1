/*
 * Turns an HTTP error reply into a thrown error. It picks the platform or API error type by a flag
 * read from the request URL, and wraps status 429 as a rate-limit error.
 */
package swiftly.http

import com.caltano.platform.net.client.error.ErrorResponseThrowable
import com.caltano.platform.net.client.error.PlatformErrorThrowable
import com.caltano.platform.net.client.error.RateLimitThrowable
import com.caltano.platform.net.client.error.decodeErrorInfo
import com.caltano.platform.net.client.error.decodePlatformErrorInfo

/**
 * A body that fails to decode still yields an error, with null info and the raw body kept.
 */
private fun buildApiError(body: String, statusCode: Int): Throwable =
    ErrorResponseThrowable(
        try {
            decodeErrorInfo(body)
        } catch (e: Exception) {
            null
        },
        statusCode,
        body
    )

private fun buildErrorResponse(body: String, statusCode: Int): Throwable =
    PlatformErrorThrowable(
        statusCode,
        try {
            decodePlatformErrorInfo(body)
        } catch (e: Exception) {
            null
        }
    )

fun String.throwIfError(statusCode: Int, platformError: String?) {
    // Only statuses 400 to 599 throw; 200 or 302 return, and so does anything from 600 up.
    if (statusCode < 400 || statusCode >= 600) return

    val throwable = if (platformError == "true") {
        buildErrorResponse(this, statusCode)
    } else {
        buildApiError(this, statusCode)
    }

    throw when (statusCode) {
        429 -> RateLimitThrowable(null, throwable)
        else -> throwable
    }
}
