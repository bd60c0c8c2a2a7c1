/*
 * Launches coroutines on a scope built from the given dispatcher and keeps only the latest job,
 * which cancelJob and the state queries act on. Each query returns false before any launch.
 */
package app.coroutines

import util.ClientCallbacks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class JobLauncher(coroutineDispatcher: CoroutineDispatcher) {
    /**
     * SupervisorJob keeps a failing child from cancelling the scope, so later launches still run.
     */
    private val scope: CoroutineScope = CoroutineScope(coroutineDispatcher + SupervisorJob())
    private var job: Job? = null

    /**
     * Replaces the tracked job without cancelling the previous one, which keeps running untracked.
     */
    fun launchJob(block: suspend CoroutineScope.() -> Unit) {
        job = scope.launch {
            block()
        }
    }

    fun cancelJob() {
        job?.cancel()
    }

    fun isActive(): Boolean = job?.isActive == true

    fun isCancelled(): Boolean = job?.isCancelled == true

    fun isCompleted(): Boolean = job?.isCompleted == true

    override fun toString(): String {
        return "job: ${ClientCallbacks.describe(job)} - isActive: ${isActive()} - isCancelled: ${isCancelled()} - isCompleted: ${isCompleted()}"
    }
}
