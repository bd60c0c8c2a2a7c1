/*
 * Holds a session id, its start instant and mutable elapsed milliseconds.
 */
package app.analytics.events

import kotlinx.datetime.Instant

data class SessionContext(
    val sessionId: String,
    val sessionStartTime: Instant,
    var msSinceSessionStart: Long
)
