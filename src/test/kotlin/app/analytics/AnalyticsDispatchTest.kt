/*
 * Follows an event from TelemetryDispatcher through AnalyticsTracker to EventEmitter's eventFlow,
 * where each event arrives as a JSON string with a name and a properties object. The session
 * context is fixed, so its id and elapsed time can be asserted exactly. Flags set on the tracker
 * with logFlag are expected to be merged into event properties only when they are on an allow
 * list. Everything runs on Dispatchers.Unconfined so that emission happens inside the calling
 * block.
 */
package app.analytics

import app.analytics.events.AdImpressed
import app.analytics.events.AuthFail
import app.analytics.events.DefaultScreenStateHolder
import app.analytics.events.SessionContext
import app.analytics.events.Stateful
import app.analytics.events.TelemetryDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class AnalyticsDispatchTest {
    private val dispatcher = Dispatchers.Unconfined
    private val session = object : Stateful {
        // The fixed elapsed time of 42 is what the first test expects to read back as
        // SessionElapsedTimeMS "42".
        override fun getState() = SessionContext("session-1", Instant.fromEpochMilliseconds(0), 42)
    }
    private val emitter = EventEmitter(dispatcher)
    private val tracker = AnalyticsTracker(dispatcher, emitter)
    private val telemetry = TelemetryDispatcher(dispatcher, listOf(tracker), session, DefaultScreenStateHolder())

    // Every part runs on the unconfined dispatcher, so the events have reached the collector when
    // the block returns; the collector is left suspended rather than cancelled.
    private fun received(block: () -> Unit): List<String> {
        val events = mutableListOf<String>()
        // UNDISPATCHED starts the collector at once on this thread, so it is subscribed before
        // block emits anything.
        CoroutineScope(dispatcher).launch(start = CoroutineStart.UNDISPATCHED) { emitter.eventFlow.collect { events += it } }
        block()
        return events
    }

    @Test
    fun eventReachesTheJsCallbackWithItsProperties() {
        // Set before any event is sent; the test expects the flag to ride along on later events.
        tracker.logFlag("SwiftlyUserId", "user-7", true)
        val events = received { telemetry.logEvent(AuthFail(errorReason = "expired", authType = "phone")) }

        val json = Json.parseToJsonElement(events.single()).jsonObject
        assertEquals("auth_fail", json["name"]!!.jsonPrimitive.content)
        val properties = json["properties"]!!.jsonObject.mapValues { it.value.jsonPrimitive.content }
        assertEquals("expired", properties["errorReason"])
        assertEquals("phone", properties["authType"])
        assertEquals("session-1", properties["SessionContextId"])
        assertEquals("42", properties["SessionElapsedTimeMS"])
        // Nothing in this test records a screen, so the expected value is the default "Unknown".
        assertEquals("Unknown", properties["ScreenName"])
        assertEquals("user-7", properties["SwiftlyUserId"])
        assertFalse(properties["event_datetime_utc"].isNullOrEmpty())
    }

    @Test
    fun allowListDropsOtherEventsAndFlags() {
        // "email" is expected to be off the allow list, so it must not appear in the properties
        // below.
        tracker.logFlag("email", "someone@example.com", true)
        // AdImpressed is expected to be dropped entirely: no JSON string reaches the collector.
        assertEquals(emptyList<String>(), received { telemetry.logEvent(AdImpressed("p", "i", "n")) })

        // authType is left unset here; the assertNull below means the key is absent, since a
        // written JsonNull would not be null.
        val events = received { telemetry.logEvent(AuthFail(errorReason = "expired")) }
        val properties = Json.parseToJsonElement(events.single()).jsonObject["properties"]!!.jsonObject
        assertNull(properties["email"])
        assertNull(properties["authType"])
    }
}
