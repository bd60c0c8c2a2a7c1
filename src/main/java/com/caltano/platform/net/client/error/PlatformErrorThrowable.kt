/*
 * Exception carrying an HTTP status code and an optional SwiftlyErrorInfo payload.
 */
package com.caltano.platform.net.client.error

data class PlatformErrorThrowable(val httpStatusCode: Int, val swiftlyError: SwiftlyErrorInfo?) :
    Exception()
