/*
 * Reads the system clock as an Instant or as epoch milliseconds.
 */
package app.core

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

object SystemTimeProvider {
    fun now(): Instant = Clock.System.now()

    fun currentTimeMillis(): Long = now().toEpochMilliseconds()
}
