/*
 * Drives the RNAdobeCampaign native module as JS would, through a fresh JsSide per test, and
 * checks what reaches MobileCore, CampaignClassic, Messaging, Identity, Edge, the notification
 * manager and the module's own notification queue. Each call gets a JsSide.Settled promise, and
 * the test reads its value or error once the call returns. Delayed work is run by idling
 * Robolectric's main looper. The push test calls attachToHost first, so the host's current React
 * context is the harness's when GmapFirebaseMessagingService handles the message.
 */
package com.pelnotro.gmap.aep

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.adobe.marketing.mobile.CampaignClassic
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.Messaging
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.edge.identity.AuthenticatedState
import com.adobe.marketing.mobile.edge.identity.Identity
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableArray
import com.google.firebase.messaging.RemoteMessage
import com.pelnotro.gmap.GmapFirebaseMessagingService
import com.pelnotro.gmap.harness.JsSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AdobeCampaignModuleTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var js: JsSide
    /**
     * Looked up by its registered name on each access, so it always belongs to the JsSide created
     * in start().
     */
    private val module get() = js.module<AdobeCampaignModule>("RNAdobeCampaign")
    /**
     * Every notification posted so far, as recorded by Robolectric's shadow of the
     * NotificationManager.
     */
    private val notifications get() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    /**
     * The numeric "count" entry is there to show that tracking drops values that are not strings:
     * the click map checked below has only the three string entries.
     */
    private val ajo = JavaOnlyMap.of("adb_title", "Deals", "adb_body", "Two for one", "_mId", "m1", "count", 3)

    @Before
    fun start() {
        js = JsSide(app)
        // Empties the module's queue so that each test's queue assertions count only what that
        // test adds.
        module.clearNotificationQueue()
    }

    /**
     * Casts the resolved value, so a rejected call (value still null) fails here with an exception
     * and not a later mismatch.
     */
    private fun queue() = JsSide.Settled().also { module.getNotificationQueue(it) }.value as ReadableArray

    @Test
    fun `configure needs an activity, then registers the extensions under the app id`() {
        val settled = JsSide.Settled()
        // With no current activity, configure rejects; error.second holds the rejection message.
        module.configure("app-id", settled)
        assertEquals("AEP Error: No current activity", settled.error?.second)

        // onHostResume gives the React context a current activity, which the second configure call
        // then finds.
        js.context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        module.configure("app-id", JsSide.Settled())
        assertEquals("app-id", MobileCore.appId)
        assertEquals(7, MobileCore.registeredExtensions.size)
    }

    @Test
    fun `registerDevice registers the token and user after its delay`() {
        // The registration list only grows, so the count is read first; it must be unchanged right
        // after the call and grow only once two seconds of main-looper time have run.
        val registered = CampaignClassic.registrations.size
        module.registerDevice("token-1", "user-1", JsSide.Settled())
        assertEquals(registered, CampaignClassic.registrations.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(Triple("token-1", "user-1", null), CampaignClassic.registrations.last())
        assertEquals("token-1", MobileCore.pushToken)
    }

    @Test
    fun `tracking sends only string values and adds Messaging tracking for AJO messages`() {
        // Baseline count: only an AJO message adds a Messaging response, so the differences below
        // show which payloads count as AJO.
        val responses = Messaging.responses.size
        module.trackNotificationClick(ajo, JsSide.Settled())
        assertEquals(mapOf("adb_title" to "Deals", "adb_body" to "Two for one", "_mId" to "m1"), CampaignClassic.clicks.last())
        assertEquals(responses + 1, Messaging.responses.size)

        // A payload with only "_mId" adds no Messaging response, so "_mId" alone does not make a
        // message AJO.
        module.trackNotificationClick(JavaOnlyMap.of("_mId", "m2"), JsSide.Settled())
        assertEquals(responses + 1, Messaging.responses.size)
        module.trackNotificationReceive(ajo, "m1", JsSide.Settled())
        assertEquals("m1", CampaignClassic.receives.last()["_mId"])

        // An "adb_title" that is a number, not text, is not taken as AJO.
        val isAjo = JsSide.Settled().also { module.isAJONotification(JavaOnlyMap.of("adb_title", 1), it) }
        assertEquals(false, isAjo.value)
    }

    @Test
    fun `the Okta id joins the identity map and the experience events`() {
        // The Okta id is stored under the "ciamId" namespace as one authenticated, primary
        // identity.
        module.updateIdentityMapWithOktaId("okta-1", JsSide.Settled())
        val item = Identity.identities.getValue("ciamId").single()
        assertEquals(listOf("okta-1", AuthenticatedState.AUTHENTICATED, true), listOf(item.id, item.authenticatedState, item.isPrimary))

        MobileCore.registerExtensions(listOf(Identity.EXTENSION)) {}
        val sent = Edge.sentEvents.size
        // An empty id with no XDM sends no event at all.
        module.sendScanCodeExperienceEvent("", null)
        assertEquals(sent, Edge.sentEvents.size)
        // Nested JavaOnlyMaps arrive in the sent XDM as plain nested Maps, next to eventType
        // "scan.code".
        val xdm = JavaOnlyMap.of("_pelnotro", JavaOnlyMap.of("partnership", JavaOnlyMap.of("codeScanned", "C-9")))
        module.sendScanCodeExperienceEvent("okta-1", xdm)
        assertEquals("scan.code", Edge.sentEvents.last().xdm["eventType"])
        assertEquals(mapOf("partnership" to mapOf("codeScanned" to "C-9")), Edge.sentEvents.last().xdm["_pelnotro"])
        module.sendExperienceEvent("okta-1")
        // The identifiers map holds both the given id as "ciamId" and an "ecid" value.
        @Suppress("UNCHECKED_CAST")
        val ids = (Edge.sentEvents.last().xdm["_pelnotro"] as Map<String, Map<String, String>>).getValue("identifiers")
        assertEquals("okta-1", ids["ciamId"])
        assertNotNull(ids["ecid"])
    }

    @Test
    fun `displayAJONotification queues the message and shows it until the queue is cleared`() {
        // One call both adds the payload to the queue and posts a notification whose title and
        // text come from "adb_title" and "adb_body".
        module.displayAJONotification(ajo)
        assertEquals("Deals", queue().getMap(0)!!.getString("adb_title"))
        val shown = notifications.single()
        assertEquals("Deals", shown.extras.getString("android.title"))
        assertEquals("Two for one", shown.extras.getCharSequence("android.text").toString())

        // Deleting the launch message leaves the queue empty.
        module.deleteApplicationLaunchMessage()
        assertEquals(0, queue().size())
    }

    @Test
    fun `each notification shown opens with its own payload`() {
        module.displayAJONotification(ajo)
        // Advances the main looper's clock by one millisecond, so the two displays happen at
        // different clock times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        module.displayAJONotification(JavaOnlyMap.of("adb_title", "Deals", "adb_body", "Three for two", "_mId", "m2"))
        // Each notification's content intent carries its payload as JSON; getting both ids back
        // shows neither notification ended up with the other's payload.
        val payloads = notifications.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("notificationPayload")!! }
        assertEquals(setOf("m1", "m2"), payloads.map { JSONObject(it).getString("_mId") }.toSet())
    }

    @Test
    fun `a push message with adb_title is queued and shown with its image, and others are only logged`() {
        js.attachToHost()
        val service = Robolectric.buildService(GmapFirebaseMessagingService::class.java).create().get()
        // A message without "adb_title" is not queued.
        service.onMessageReceived(RemoteMessage.Builder("to").addData("other", "x").build())
        assertEquals(0, queue().size())

        val push = RemoteMessage.Builder("to").addData("adb_title", "Deals").addData("adb_body", "Two for one")
            .addData("adb_image", "data:image/png;base64,$PNG").build()
        // FCM calls onMessageReceived off the main thread, where Glide may block for the image.
        thread { service.onMessageReceived(push) }.join(10_000)
        assertEquals("Deals", queue().getMap(0)!!.getString("adb_title"))
        val shown = notifications.single()
        assertEquals("Deals", shown.extras.getString("android.title"))
        // A message with an image is shown with the custom notification_layout, and its content
        // intent is marked fromAJONotification.
        assertEquals(resources.R.layout.notification_layout, shown.contentView.layoutId)
        assertEquals(true, shadowOf(shown.contentIntent).savedIntent.getBooleanExtra("fromAJONotification", false))
    }

    private companion object {
        /**
         * Base64 payload of the inline data URI passed as "adb_image", so the image is loaded
         * without any network request.
         */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
    }
}
