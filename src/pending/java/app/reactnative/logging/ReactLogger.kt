/*
 * Sends React Native log messages to the app Logger and, for warnings, also to the JS console
 * through RCTLog when a React instance is active.
 */
package app.reactnative.logging

import android.util.Log
import com.facebook.react.bridge.ReactContext
import com.facebook.react.util.RCTLog
import logging.Logger

object ReactLogger {

    @JvmStatic
    fun logMessage(message: String) {
        Logger.info("ReactNative", message)
    }

    // Maps an android.util.Log priority to the JS console level name.
    private fun levelName(level: Int): String = when (level) {
        2, 3 -> "log"
        4, 5 -> "warn"
        6 -> "error"
        else -> "none"
    }

    // Only warnings and errors are forwarded to the JS console.
    private fun logToJs(reactContext: ReactContext?, message: String?, level: Int) {
        // Log.WARN is 5, so this drops VERBOSE, DEBUG and INFO; the instance check avoids calling
        // into JS when no React instance is running.
        if (level < 5 ||
            reactContext == null ||
            !reactContext.hasActiveReactInstance()
        ) {
            return
        }

        if (message == null) {
            return
        }

        val rctLog = reactContext.getJSModule(RCTLog::class.java)
        rctLog.logIfNoNativeHook(levelName(level), message)
    }

    @JvmStatic
    fun logWarning(reactContext: ReactContext?, message: String) {
        // Tries the JS console first, then logs natively even when reactContext is null.
        logToJs(reactContext, message, Log.WARN)
        Logger.warn("ReactNative", message)
    }
}
