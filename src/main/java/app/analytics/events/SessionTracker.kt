/*
 * Keeps an analytics session id and its active duration in step with the app moving between
 * foreground and background. A coroutine started at construction collects lifecycle states and
 * passes them to dispatchLifecycleEvent, which records background times, adds up paused time and
 * either schedules a timeout or handles the return. The fields are shared between those coroutines
 * and getState. A session is replaced after five minutes in the background, or two seconds after a
 * foreground that was not a quick return.
 */
package app.analytics.events

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.core.AppLifecycleMonitor
import app.core.AppState
import app.core.SystemTimeProvider
import app.core.getLogger
import kotlinx.datetime.Instant
import java.util.UUID

class SessionTracker(
    backgroundCoroutineDispatcher: CoroutineDispatcher,
    private val appLifecycleMonitor: AppLifecycleMonitor,
    private val systemTimeProvider: SystemTimeProvider
) : Stateful {

    /**
     * Created at construction, so getState has a session before any lifecycle state arrives; this
     * instance is changed in place until it is replaced.
     */
    private var currentSession: SessionContext = SessionContext(
        sessionId = UUID.randomUUID().toString(),
        sessionStartTime = systemTimeProvider.now(),
        msSinceSessionStart = 0
    )

    /**
     * SupervisorJob keeps a failing timeout or restart child from cancelling the collector
     * coroutine.
     */
    private val scope = CoroutineScope(backgroundCoroutineDispatcher + SupervisorJob())

    private var backgroundTimeoutJob: Job? = null
    private var sessionRestartJob: Job? = null
    /**
     * Set on each BACKGROUND and cleared only by a return within the timeout; onForegrounded uses
     * it to tell a quick return from a long one.
     */
    private var lastBackgroundTime: Instant? = null

    private var sessionDurationMs: Long = 0
    private var sessionCount = 0
    private var backgroundStartTime: Instant? = null
    /**
     * Total background time for the current session, added on each FOREGROUND and reset by
     * startNewSession.
     */
    private var pausedDurationMs: Long = 0

    /**
     * Returns the live object, so a caller that holds it keeps the old session after a
     * replacement.
     */
    override fun getState(): SessionContext {
            // Calculate duration on-the-fly when state is accessed
            currentSession.msSinceSessionStart = computeSessionDuration(currentSession)
            return currentSession
        }

    /**
     * Runs after the property initializers above, so every field exists before the first lifecycle
     * state is handled.
     */
    init {
        scope.launch {
            appLifecycleMonitor.appState.collect {
                dispatchLifecycleEvent(it)
            }
        }
    }

    /**
     * Example: a session started at 0, with the time now 180000 ms and 120000 ms paused, gives
     * 60000 ms.
     */
    private fun computeSessionDuration(session: SessionContext): Long {
        val currentTime = systemTimeProvider.now().toEpochMilliseconds()
        return currentTime - session.sessionStartTime.toEpochMilliseconds() - pausedDurationMs
    }

    private suspend fun dispatchLifecycleEvent(appState: AppState) {
        when (appState) {
            AppState.BACKGROUND -> {
                backgroundStartTime = systemTimeProvider.now()
                lastBackgroundTime = backgroundStartTime
                scheduleBackgroundTimeout()
            }
            AppState.FOREGROUND -> {
                // A missing start, as before any background or after startNewSession cleared it,
                // counts as no pause.
                val pauseTime = backgroundStartTime?.let {
                    systemTimeProvider.now().toEpochMilliseconds() - it.toEpochMilliseconds()
                } ?: 0L
                pausedDurationMs += pauseTime
                // Runs after the pause is added, so the duration computed there already leaves out
                // this background stretch.
                onForegrounded()
            }
        }
    }

    private suspend fun scheduleBackgroundTimeout() {
        // Going to the background cancels a pending session replacement
        sessionRestartJob?.cancel()

        backgroundTimeoutJob = scope.launch {
            delay(BACKGROUND_TIMEOUT_MS)
            // The app stayed in the background for the whole timeout, so the session has ended
            startNewSession()
        }
    }

    private fun startNewSession() {
        // The current background stretch is not yet in pausedDurationMs, so the timeout is
        // subtracted instead. A session started at 0, backgrounded at 10 min and ended at 15 min
        // logs 600000 ms.
        val sessionDuration = systemTimeProvider.now().toEpochMilliseconds() -
                currentSession.sessionStartTime.toEpochMilliseconds() -
                pausedDurationMs -
                BACKGROUND_TIMEOUT_MS

        currentSession = SessionContext(
            sessionId = UUID.randomUUID().toString(),
            sessionStartTime = systemTimeProvider.now(),
            msSinceSessionStart = 0
        )

        sessionDurationMs = 0
        pausedDurationMs = 0
        // lastBackgroundTime stays set, so the next foreground finds it older than the timeout and
        // takes the delayed-replacement path.
        backgroundStartTime = null
        sessionCount++

        getLogger().i("Session duration = $sessionDuration count = $sessionCount")
    }

    private fun onForegrounded() {
        // Coming back to the foreground cancels both pending jobs
        sessionRestartJob?.cancel()
        backgroundTimeoutJob?.cancel()

        if (lastBackgroundTime != null) {
            // Resumed within the timeout: keep the current session and refresh its duration
            if (systemTimeProvider.now().toEpochMilliseconds() - lastBackgroundTime!!.toEpochMilliseconds() < BACKGROUND_TIMEOUT_MS) {
                sessionDurationMs = computeSessionDuration(currentSession)
                currentSession.msSinceSessionStart = sessionDurationMs
                lastBackgroundTime = null
                return
            }
        }

        // Otherwise replace the session after a short delay, carrying over the duration of the old one
        sessionRestartJob = this.scope.launch {
            delay(ANALYTICS_FOREGROUND_TIMEOUT_MS)
            val sessionId = UUID.randomUUID().toString()
            val sessionStartTime = systemTimeProvider.now()
            // Measured on the old session before the swap; getState later recomputes the value
            // from the new start time.
            sessionDurationMs = computeSessionDuration(currentSession)
            currentSession = SessionContext(
                sessionId = sessionId,
                sessionStartTime = sessionStartTime,
                msSinceSessionStart = sessionDurationMs
            )
        }
    }

    companion object {
        /**
         * 300000 ms in the background ends a session, and a replacement waits 2000 ms after a
         * foreground.
         */
        const val BACKGROUND_TIMEOUT_MS = 5 * 60 * 1000L
        const val ANALYTICS_FOREGROUND_TIMEOUT_MS = 2 * 1000L
    }
}
