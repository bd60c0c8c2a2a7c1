/*
 * Drives SessionTracker on virtual time: the test sets the lifecycle state through a
 * MutableStateFlow and moves a TestCoroutineScheduler by hand. It checks that a background stay
 * shorter than BACKGROUND_TIMEOUT_MS keeps the session id, and that a longer one replaces it.
 */
package app.analytics

import app.analytics.events.SessionTracker
import app.analytics.events.SessionTracker.Companion.BACKGROUND_TIMEOUT_MS
import app.core.AppLifecycleMonitor
import app.core.AppState
import app.core.SystemTimeProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Under Robolectric: kotlinx-coroutines-android on the class path reads android.os.Build once the
 * tracker's coroutines run, which a plain JVM cannot.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTrackerTest {
    // Virtual time for the tracker's delays.
    private val scheduler = TestCoroutineScheduler()
    private val lifecycle = object : AppLifecycleMonitor {
        override val appState = MutableStateFlow(AppState.FOREGROUND)
    }
    private val tracker = SessionTracker(StandardTestDispatcher(scheduler), lifecycle, SystemTimeProvider)

    /**
     * runCurrent first lets the tracker react to the new state before time moves. advanceTimeBy
     * then runs only tasks due before the target time, and the second runCurrent runs those due
     * exactly at it.
     */
    private fun moveTo(state: AppState, thenWaitMs: Long) {
        lifecycle.appState.value = state
        scheduler.runCurrent()
        scheduler.advanceTimeBy(thenWaitMs)
        scheduler.runCurrent()
    }

    @Test
    fun sessionEndsOnlyAfterTheBackgroundTimeout() {
        // The flow already holds FOREGROUND, so this emits nothing new; the wait past
        // ANALYTICS_FOREGROUND_TIMEOUT_MS is what lets the session settle before its id is read.
        moveTo(AppState.FOREGROUND, SessionTracker.ANALYTICS_FOREGROUND_TIMEOUT_MS + 1)
        val session = tracker.state.sessionId

        // Stays in the background 1_000 ms short of the timeout, so the session must survive.
        moveTo(AppState.BACKGROUND, BACKGROUND_TIMEOUT_MS - 1_000)
        moveTo(AppState.FOREGROUND, SessionTracker.ANALYTICS_FOREGROUND_TIMEOUT_MS + 1)
        assertEquals(session, tracker.state.sessionId)

        // One millisecond past the timeout, the id is expected to differ.
        moveTo(AppState.BACKGROUND, BACKGROUND_TIMEOUT_MS + 1)
        assertNotEquals(session, tracker.state.sessionId)
    }
}
