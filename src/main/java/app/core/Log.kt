package app.core

import co.touchlab.kermit.DefaultFormatter
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Logger
import co.touchlab.kermit.LoggerConfig
import co.touchlab.kermit.Severity
import co.touchlab.kermit.loggerConfigInit
import co.touchlab.kermit.platformLogWriter

/**
 * Default logger until configure replaces it; the private setter leaves configure as the only way
 * in.
 */
var logger: Logger = Logger(loggerConfigInit(*arrayOf<LogWriter>(platformLogWriter(DefaultFormatter)), minSeverity = Severity.Verbose), "")
    private set

/**
 *  Initializes the global logger with the provided configuration and tag.
 *
 *  @param config Logger configuration
 *  @param tag Default tag to use for log entries
 */
fun Logger.configure(config: LoggerConfig, tag: String) {
    logger = Logger(config, tag)
}

@JvmName("currentLogger")
fun getLogger(): Logger = logger

/** Logs a verbose line under [tag], as the parsers call it. */
inline fun Logger.v(tag: String, message: () -> String) = v(tag = tag, message = message)
