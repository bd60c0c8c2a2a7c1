package util

import kotlinx.coroutines.Job

/**
 * Short descriptions of coroutine jobs for log lines.
 */
object ClientCallbacks {
    fun describe(job: Job?): String = job?.toString() ?: "none"
}
