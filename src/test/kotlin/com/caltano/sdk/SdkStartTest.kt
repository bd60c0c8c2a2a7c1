/*
 * Drives the SDK module and ViewModelWrapperModule the way the JS side does, through the JsSide
 * harness, against a PlatformServer. The server's URL is handed over as a system property before
 * the harness is built. The modules answer asynchronously, so await runs the Robolectric main
 * looper and polls a condition until it yields a value or the timeout passes; while jsToken is
 * set, it also answers token requests. Events the SDK sends land in js.events as name and payload
 * pairs, which events() filters by name. Tests that need a shopper first run clearUserData, which
 * initializes the SDK and answers each token and telemetry-id request it raises.
 */
package com.caltano.sdk

import app.auth.api.AuthState
import app.auth.api.SessionInteractor2
import app.model.ShopperAccountAuthenticationData
import com.caltano.sdk.mvi.ViewModelWrapperModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.pelnotro.gmap.MainActivity
import com.pelnotro.gmap.harness.JsSide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.StringQualifier
import org.koin.mp.KoinPlatform
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import viewmodel.handler.ViewModelHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.PlatformServer

/** The SDK as JS starts it: the host's package, `initializeWithConfig`, then its methods and the screens by name. */
@RunWith(RobolectricTestRunner::class)
class SdkStartTest {
    /**
     * One server per test instance, stopped in stop after Koin.
     */
    private val server = PlatformServer().start()
    private lateinit var js: JsSide
    private val sdk get() = js.module<SwiftlyLoyaltySdkModule>("SwiftlyLoyaltySdk")
    private val screens get() = js.module<ViewModelWrapperModule>("ViewModelWrapperModule")

    @Before
    fun start() {
        // The host points the SDK at the platform through the service-environment override.
        System.setProperty("service_environment_base_url", server.baseUrl)
        // Built only after the property is set, so any later initialize call sees the server's
        // URL.
        js = JsSide(RuntimeEnvironment.getApplication())
        // Resumes the React context with a set-up MainActivity, which gives the native modules a
        // current activity.
        js.context.onHostResume(Robolectric.buildActivity(MainActivity::class.java).setup().get())
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /** What JS's callback received, once the main looper has run the call. */
    private fun answer(seconds: Long = 10, call: (Callback, Callback) -> Unit): Pair<String, Any?> {
        // Both callbacks write the same slot, tagged success or error, and keep only the first
        // argument; await returns once either has fired.
        var result: Pair<String, Any?>? = null
        call(Callback { result = "success" to it.firstOrNull() }, Callback { result = "error" to it.firstOrNull() })
        return await(seconds) { result }
    }

    /** When set, JS answers the SDK's token requests with it while a test waits. */
    private var jsToken: String? = null
    /**
     * Ids of tokenRefresh events already answered; add returns false for a repeat, so each request
     * gets setToken once.
     */
    private val answered = mutableSetOf<Any?>()

    private fun <T : Any> await(seconds: Long = 10, value: () -> T?): T {
        // The deadline is in wall-clock milliseconds; 10 seconds gives 10_000 ms.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // Runs pending main-thread work before each check, because the modules deliver their
            // answers through the main looper.
            ShadowLooper.idleMainLooper()
            jsToken?.let { token ->
                js.events.toList().filter { it.first == "tokenRefresh" && answered.add(it.second) }
                    .forEach { sdk.setToken(it.second as String, token) }
            }
            // The first non-null value ends the wait; null keeps it polling.
            value()?.let { return it }
            Thread.sleep(20)
        }
        // On timeout the test fails and the message lists every event seen, which shows what did
        // arrive.
        error("nothing came within $seconds s; events: ${js.events}")
    }

    /**
     * The default config holds only tenantConfiguration; an empty map exercises the error path.
     */
    private fun initialize(config: JavaOnlyMap = JavaOnlyMap.of("tenantConfiguration",
        JavaOnlyMap.of("siteId", "s", "bannerId", "b", "serviceEnvironment", "Development"))) =
        answer { ok, fail -> sdk.initializeWithConfig("nr-key", "2", config, ok, fail) }

    @Test
    fun `initializeWithConfig starts the SDK, and a config without a tenant gives the error callback`() {
        // The missing tenant is checked first, and then a valid config succeeds on the same
        // module.
        assertEquals("error" to "Swiftly SDK initialization error: tenantConfiguration is missing or invalid",
            initialize(JavaOnlyMap()))
        assertEquals("success" to "Swiftly SDK initialization successful", initialize())
    }

    /** The events JS received under [name], in order. */
    private fun events(name: String) = js.events.filter { it.first == name }.map { it.second }

    /** JS clears the user's data and answers each request as it comes: [token] for the host's token, then the anonymous id. */
    private fun clearUserData(token: String) {
        initialize()
        sdk.subscribeToTokenRefresh()
        sdk.subscribeToTelemetryUserIdRequest()
        var cleared = false
        sdk.clearUserData { cleared = true }
        // This local set shadows the field, and jsToken stays null, so await answers nothing
        // itself and this loop handles every request.
        val answered = mutableSetOf<Any?>()
        await {
            // Each event is handled once, by its id: token requests get the given token, and
            // telemetry-id requests get anon-7.
            js.events.toList().filter { it.second !in answered }.forEach { (name, id) ->
                answered += id
                if (name == "tokenRefresh") sdk.setToken(id as String, token)
                if (name == "telemetryUserIdRequest") sdk.setTelemetryUserId(id as String, "anon-7")
            }
            // takeIf turns false into null, so await keeps waiting until clearUserData's callback
            // has fired.
            cleared.takeIf { it }
        }
    }

    @Test
    fun `clearUserData asks JS for the token, and the session becomes the JWT's shopper`() {
        clearUserData(server.issueToken("s7"))
        // The session comes from the Koin graph the SDK set up; the cast fails the test if the
        // state is not authenticated.
        val session = KoinPlatform.getKoin().get<SessionInteractor2>().getAuthState() as AuthState.AuthenticatedState2
        assertEquals("s7", (session.authenticationData as ShopperAccountAuthenticationData).userId)
        // With a valid token the only event name raised is tokenRefresh, with no telemetry-id
        // request.
        assertEquals(setOf("tokenRefresh"), js.events.map { it.first }.toSet())
    }

    @Test
    fun `without a token JS is asked for the anonymous id, which getTelemetryUserId then gives`() {
        // An empty token leaves the session anonymous, and the anonymous id answered during
        // clearing is what getTelemetryUserId returns.
        clearUserData("")
        assertTrue(KoinPlatform.getKoin().get<SessionInteractor2>().getAuthState() is AuthState.AnonymousState)
        assertEquals("success" to "anon-7", answer { ok, _ -> sdk.getTelemetryUserId(ok) })
    }

    @Test
    fun `a telemetry event that JS logs comes back on the telemetry stream`() {
        initialize()
        sdk.subscribeToTelemetryEvents()
        // The null code shows up as [null] in the event text, next to the reason.
        sdk.logTelemetryEvent("AUTH_FAIL", JavaOnlyMap.of("reason", "token expired", "code", null))
        val event = await { events("telemetryEvent").firstOrNull() as String? }
        assertTrue(event, event.contains("token expired, [null]"))
    }

    @Test
    fun `the nearby-store and auth relays reach JS only once JS has subscribed`() {
        initialize()
        // These calls come before any subscription, and none of them may reach JS; only st-2 and
        // the second auth callback should.
        sdk.onNearbyStoreSelected("st-1")
        sdk.onAuthCallbackReceived()
        sdk.subscribeToNearbyStoreSelection()
        sdk.subscribeToAuthCallback()
        // Lets the subscriptions take effect before the second round of calls.
        ShadowLooper.idleMainLooper()
        sdk.onNearbyStoreSelected("st-2")
        sdk.onAuthCallbackReceived()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("st-2"), events("nearbyStoreSelected"))
        assertEquals(listOf("onAuthCallbackReceived"), events("authCallback"))
    }

    /** Creates the screen [name] as JS does and subscribes to its and its children's view states and events; returns their ids. */
    private fun createWithChildren(name: String): List<String> {
        val (result, ids) = answer { ok, fail -> screens.createViewModel(name, ok, fail) }
        // The screen name is the assertion message, so a failure names the screen.
        assertEquals(name, "success", result)
        // The success payload is JSON text with viewModelId and childrenIds; the parent's id comes
        // first in the returned list.
        val created = Json.parseToJsonElement(ids as String).jsonObject
        val all = listOf(created.getValue("viewModelId").jsonPrimitive.content) +
            created.getValue("childrenIds").jsonArray.map { it.jsonPrimitive.content }
        for (id in all) {
            // Subscribing makes the wrapper send viewState:<id> and externalEvent:<id> events for
            // each id.
            screens.subscribeToViewStateUpdates(id) {}
            screens.subscribeToExternalEvents(id)
        }
        return all
    }

    private fun create(name: String): String = createWithChildren(name).first()

    @Test
    fun `every screen that HandlerModule registers gives a view state by its name, and an unknown name an error`() {
        initialize()
        // Reads every registered handler from Koin by its qualifier and takes its name, so a newly
        // registered screen is covered without editing the test.
        val names = KoinPlatform.getKoin().get<Set<*>>(StringQualifier("viewModelHandlersQualifier"))
            .map { (it as ViewModelHandler<*>).name }
        // The screen's and each child's view state reach JS as a JSON object, not as the state's text.
        for ((name, id) in names.flatMap { name -> createWithChildren(name).map { name to it } }) {
            val update = await { events("viewState:$id").firstOrNull() as String? }
            assertTrue("$name: $update", runCatching {
                // The payload is JSON whose viewState field is itself JSON text, so it is parsed
                // twice; a plain string would fail the second parse.
                Json.parseToJsonElement(Json.parseToJsonElement(update).jsonObject.getValue("viewState").jsonPrimitive.content).jsonObject
            }.isSuccess)
        }
        // An unregistered name is answered through the error callback.
        assertEquals("error", answer { ok, fail -> screens.createViewModel("NoSuchViewModel", ok, fail) }.first)
    }

    @Test
    fun `a screen activates only once attached, and its intents and external events pass through the wrapper`() {
        initialize()
        val id = create("LanvoRaStatusViewModel")
        screens.activate(id)
        // Gives activation ten short chances to act before the view is attached; every state seen
        // so far must still be Initialized.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(events("viewState:$id").all { "Initialized" in it.toString() })
        // Attaching passes the screen's arguments as JSON text; the second activate then moves the
        // screen past Initialized.
        screens.attachView(id, """{"shouldShowLanvoRa":true}""")
        screens.activate(id)
        await { events("viewState:$id").lastOrNull { "Initialized" !in it.toString() } }
        screens.onIntent(id, """{"type":"OnLanvoRaStatusClicked"}""")
        // The click intent comes back out as an external event naming DidClickCashbackStatus.
        assertTrue(await { events("externalEvent:$id").firstOrNull() as String? }.contains("DidClickCashbackStatus"))
    }

    @Test
    fun `the rebate badge flag from JS decides whether a rebates list shows the rebate's flag`() {
        // Tenant b is the same value as the default config's bannerId.
        server.addRebate("b", JsonObject(mapOf("rebateId" to "r1", "category" to "dairy", "title" to "Milk",
            "shortDescription" to "Save", "valueDisplay" to "$1.00", "decorator" to "New", "brand" to "Farm")
            .mapValues { JsonPrimitive(it.value) }))
        clearUserData(server.issueToken("c1"))
        fun flagShown(): Boolean {
            val id = create("RebatesListViewModel")
            screens.attachView(id, """{"displayMode":"Grid","state":null}""")
            screens.activate(id)
            val state = await { events("viewState:$id").map { it.toString() }.lastOrNull { "r1" in it } }
            // The view state is escaped JSON inside JSON, so a flag object appears as a
            // backslash-quoted flag key followed by an opening brace.
            return "\\\"flag\\\":{" in state
        }
        assertTrue(flagShown())
        // After the badge is switched off, a freshly created list screen shows no flag.
        sdk.updateRebateShowBadgeConfiguration(false)
        ShadowLooper.idleMainLooper()
        assertFalse(flagShown())
    }
}
