/*
 * Keeps a user id and a shared map of string properties for a Logger implementation, and uses a
 * coroutine Mutex to guard changes to the map. Property writes and resets go through runLocked.
 * When the lock is free, runLocked applies the change on the caller's thread. Otherwise it
 * launches the change on a supervised scope, so a queued change may land after the call returns.
 */
package app.analytics.events

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class BaseAnalyticsTracker(
    coroutineDispatcher: CoroutineDispatcher
) : Logger {
    /**
     * SupervisorJob keeps one failed launched block from cancelling the others on this scope.
     */
    private val telemetryScope: CoroutineScope = CoroutineScope(coroutineDispatcher + SupervisorJob())

    private val mutex = Mutex()

    private var userId: String? = null
    protected val properties = mutableMapOf<String, String>()
    /**
     * Keys written as user properties; reset removes exactly these from properties and then
     * empties the set.
     */
    protected val changedKeys = mutableSetOf<String>()

    // Runs the block at once when the lock is free, otherwise queues it on the scope.
    private fun runLocked(block: () -> Unit) {
        val lockOwner = Any()
        if (mutex.tryLock(lockOwner)) {
            block()
            if (mutex.holdsLock(lockOwner)) mutex.unlock(lockOwner)
        } else {
            telemetryScope.launch {
                mutex.withLock {
                    block()
                }
            }
        }
    }

    override fun logMessage(userId: String) {
        this.userId = userId
    }

    override fun logFlag(key: String, value: String, isUserProperty: Boolean) {
        runLocked {
            properties[key] = value
            if (isUserProperty) changedKeys += key
        }
    }

    override fun reset() {
        userId = null
        runLocked {
            changedKeys.forEach { properties.remove(it) }
            changedKeys.clear()
        }
    }
}
