/*
 * Converts errors into React Native bridge maps holding code, message and userInfo. createError
 * builds the top-level map and passes its cause to buildErrorMap, which stores each throwable's
 * message and stack trace and nests its cause under the key cause.
 */
package app.errors

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

object ErrorMapper {

    private fun buildErrorMap(error: Throwable): ReadableMap {
        return Arguments.createMap().apply {
            putString("message", error.message)
            putString("stacktrace", error.stackTraceToString())

            // Recursion stops at the first throwable with no cause, so nesting depth equals the
            // cause chain's length.
            error.cause?.let { putMap("cause", buildErrorMap(it)) }
        }
    }

    fun createError(code: String? = null, message: String? = null, cause: Throwable? = null, userInfo: WritableMap? = null): ReadableMap {
        return Arguments.createMap().apply {
            putString("code", code)
            putString("message", message)
            putMap("cause", cause?.let { buildErrorMap(it) })
            putMap("userInfo", userInfo)
        }
    }
}
