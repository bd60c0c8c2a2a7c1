/*
 * Lists log levels twice, in mixed-case and upper-case spellings; each spelling is its own
 * constant with its own ordinal.
 */
package app.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogLevel {
    None,
    Fatal,
    Error,
    Warn,
    Info,
    Debug,
    Verbose,
    NONE,
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
