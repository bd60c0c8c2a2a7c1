/*
 * Exception carrying an HTTP status code, an optional decoded ErrorInfo and the raw body.
 */
package com.caltano.platform.net.client.error

data class ErrorResponseThrowable(val errorResponse: ErrorInfo?, val httpStatusCode: Int, val body: String?) :
    Exception()
