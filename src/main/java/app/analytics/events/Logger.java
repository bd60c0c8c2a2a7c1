/*
 * Declares the logging contract for analytics: typed events, plain messages, flags, parameterised
 * entries and a general log call that takes a level, a message, parameters and an optional cause.
 * LoggerDefaults.logWithDefaults fills in the default parameter and cause values for that log call
 * and then forwards to the logger it is given.
 */
package app.analytics.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import kotlin.collections.MapsKt;

public interface Logger {

    enum LogLevel {
        TRACE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        FATAL;
    }

    void logEvent(@NonNull AnalyticsEvent event);

    void logMessage(@NonNull String message);

    void logFlag(@NonNull String key, @NonNull String value, boolean enable);

    void logWithParams(@NonNull String key, @NonNull String value, @NonNull Map<String, ?> params);

    void log(
            @NonNull LogLevel level,
            @NonNull String message,
            @NonNull Map<String, ?> params,
            @Nullable Throwable cause);

    abstract class LoggerDefaults {

        // Substitutes the defaults chosen by the mask bits before calling log.
        public static void logWithDefaults(
                @NonNull Logger logger,
                @NonNull LogLevel level,
                @NonNull String message,
                @Nullable Map<String, ?> params,
                @Nullable Throwable cause,
                int mask,
                @Nullable Object constructionMarker) {

            // A non-null marker makes the call fail with UnsupportedOperationException before
            // anything is logged.
            if (constructionMarker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported"
                                + " in this target, function: log");
            }

            // Bit 0x4 replaces params with an empty map even when the caller passed one; for
            // example, mask 12 sets both 0x4 and 0x8 and logs with no params and no cause.
            if ((mask & 0x00000004) != 0) {
                params = MapsKt.emptyMap();
            }

            // Bit 0x8 drops any cause; other bits such as 0x1 or 0x2 change nothing here.
            if ((mask & 0x00000008) != 0) {
                cause = null;
            }

            logger.log(level, message, params, cause);
        }
    }

    void logError(@NonNull String message);

    void logEventWithParams(
            @NonNull String eventName, @NonNull String eventCategory,
            @NonNull Map<String, ?> params);

    void reset();
}
