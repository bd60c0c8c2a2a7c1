package com.caltano.platform.net.client.error

import kotlinx.serialization.json.JsonObject

/** The decoded body of an HTTP error response. */
interface ErrorInfo {
    val errorCode: String?
}

/** The decoded body of a platform-format HTTP error response. */
interface SwiftlyErrorInfo {
    val errorCode: Int?
    val errorTitle: String?
    val traceId: String?
    val additionalData: JsonObject?
}

/** An error that may pass on retry. */
open class TransientErrorThrowable(message: String?, cause: Throwable?) : Exception(message, cause)

/** The request did not reach the server, such as a timeout or a lost connection. */
class NetworkErrorThrowable(cause: Throwable) : TransientErrorThrowable(cause.message, cause)

/** HTTP 429; cause is the error decoded from the response. */
class RateLimitThrowable(message: String?, cause: Throwable?) : TransientErrorThrowable(message, cause)
