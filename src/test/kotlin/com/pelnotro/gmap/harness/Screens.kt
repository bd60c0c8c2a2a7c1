package com.pelnotro.gmap.harness

import android.app.Application
import app.auth.api.AuthState
import app.auth.api.SessionInteractor
import app.auth.api.SessionInteractor2
import com.caltano.platform.framework.reactnative.ViewModelBridge
import com.caltano.platform.framework.reactnative.ViewModelIds
import com.caltano.sdk.SwiftlyLoyaltySdkModule
import com.facebook.react.bridge.JavaOnlyMap
import com.pelnotro.gmap.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.PlatformServer
import viewmodel.handler.ViewModelHandler
import viewmodel.handler.ViewModelHandlersManager

/**
 * Opens screens as JS does: by name through [ViewModelBridge] over a [ViewModelHandlersManager], in the program as JS
 * starts it: the host's SDK module's `initializeWithConfig`, its clients pointed at [server] by the
 * service-environment override, then `clearUserData`, whose token request JS answers with a token that [server]
 * issued for [shopper] (none: an empty token and the anonymous id). Of the test's [modules], only what the program
 * does not bind is added; [replacing] is loaded over the program's.
 */
class Screens(val server: PlatformServer, vararg modules: Module, shopper: String? = "c1", replacing: List<Module> = emptyList()) : AutoCloseable {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val js = JsSide(app)
    private val sdk get() = js.module<SwiftlyLoyaltySdkModule>("SwiftlyLoyaltySdk")
    private val answered = mutableMapOf<Any?, Pair<Long, String>>()
    /** The shopper whose token JS hands over when the SDK asks; null: JS has none. */
    var shopper: String? = shopper
    /** The host's activity, which the system's prompts (runtime permissions) go through. */
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val koin: Koin = startSdk().also { it.loadModules(listOf(it.unbound(modules)) + replacing) }
    /** The program's session. */
    val session: SessionInteractor2 get() = koin.get<SessionInteractor>()
    private val handlers = mutableSetOf<ViewModelHandler<*>>()
    private val bridge by lazy {
        ViewModelBridge(Dispatchers.Unconfined, viewModelManager = ViewModelHandlersManager(handlers), logger = koin.get())
    }

    private fun startSdk(): Koin {
        System.setProperty("service_environment_base_url", server.baseUrl)
        System.setProperty("service_environment_ads_base_url", server.baseUrl)
        js.context.onHostResume(activity)
        var started: String? = null
        sdk.initializeWithConfig("key", "1",
            JavaOnlyMap.of("tenantConfiguration", JavaOnlyMap.of("siteId", "s", "bannerId", "b", "serviceEnvironment", "Development")),
            { started = "ok" }, { started = it.firstOrNull().toString() })
        sdk.subscribeToTokenRefresh()
        sdk.subscribeToTelemetryUserIdRequest()
        while (started == null) answerAsJs()
        check(started == "ok") { started!! }
        signIn(shopper)
        // What the test's server sees from here on is the test's: the start's own requests settle first (the
        // telemetry that clearing the previous shopper's data flushes is sent in the background).
        var seen = -1
        while (seen != server.requests.size) { seen = server.requests.size; repeat(5) { answerAsJs(); Thread.sleep(20) } }
        server.requests.clear()
        return KoinPlatform.getKoin()
    }

    /** JS clears the user's data with [shopper]'s token at hand, as at start; the session then is [shopper]'s. */
    fun signIn(shopper: String?): AuthState {
        this.shopper = shopper
        var cleared = false
        sdk.clearUserData { cleared = true }
        val end = System.currentTimeMillis() + 20_000
        while (!cleared) {
            check(System.currentTimeMillis() < end) { "clearUserData did not return; JS received ${js.events}" }
            answerAsJs()
            Thread.sleep(5)
        }
        return KoinPlatform.getKoin().get<SessionInteractor>().getAuthState()
    }

    /** What the test's [modules] bind and the program does not: the program's own definitions stay. */
    @OptIn(KoinInternalApi::class)
    private fun Koin.unbound(modules: Array<out Module>): Module = module {}.also { added ->
        fun take(from: Module) {
            from.includedModules.forEach(::take)
            from.mappings.filterKeys { it !in instanceRegistry.instances && it !in added.mappings }.forEach { (key, factory) -> added.mappings[key] = factory }
        }
        modules.forEach(::take)
    }

    /** Runs the main looper, and answers what the SDK asked of JS since: the shopper's token, the anonymous id. */
    private fun answerAsJs() {
        ShadowLooper.idleMainLooper()
        val now = System.currentTimeMillis()
        js.events.toList().forEach { (name, id) ->
            // A value recorded before the request waits for it is lost (the tracker keeps none), so JS answers a
            // request again for a while, each time with the same value.
            val (since, token) = answered.getOrPut(id) { now to shopper?.let(server::issueToken).orEmpty() }
            if (now - since > 2_000) return@forEach
            if (name == "tokenRefresh") sdk.setToken(id as String, token)
            if (name == "telemetryUserIdRequest") sdk.setTelemetryUserId(id as String, "anon-1")
        }
    }

    /** Creates the screen [name] through the bridge, attaches it with [arguments] and activates it. */
    fun open(name: String, handler: ViewModelHandler<*>, arguments: String? = null): Screen {
        handlers += handler
        var ids: String? = null
        bridge.initViewModels(name, { ids = it }, { error(it) })
        val created = Json.decodeFromString<ViewModelIds>(ids!!)
        val id = created.viewModelId
        return Screen(id, created.childrenIds.map { Screen(it) }).also {
            for (screen in it.children + it) {
                bridge.subscribeToViewStateUpdates(screen.id, {}) { update -> screen.viewStates += update }
                bridge.subscribeToExternalEvents(screen.id) { event -> screen.events += event }
            }
            bridge.attachView(id, arguments)
            bridge.activate(id)
        }
    }

    /** A screen, or a child of one (a composite's [children] are reported by JS apart from it). */
    inner class Screen(val id: String, val children: List<Screen> = emptyList()) {
        val viewStates: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
        val events: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        /** Sends [json], a KmpIntent as JS writes it, e.g. {"type":"OnRefresh"}. */
        fun intent(json: String) = bridge.onIntent(id, json)

        /** The newest view state, decoded. */
        fun viewState(): JsonObject = Json.parseToJsonElement(
            Json.parseToJsonElement(viewStates.last()).jsonObject.getValue("viewState").jsonPrimitive.content).jsonObject

        /** Waits up to [seconds] for a view state that [until] accepts, and returns it. */
        fun awaitViewState(seconds: Long = 10, until: (JsonObject) -> Boolean): JsonObject = await(seconds) {
            viewStates.toList().asReversed().map { state ->
                Json.parseToJsonElement(Json.parseToJsonElement(state).jsonObject.getValue("viewState").jsonPrimitive.content).jsonObject
            }.firstOrNull(until)
        }

        /** Waits up to [seconds] for an external event whose JSON [until] accepts. */
        fun awaitEvent(seconds: Long = 10, until: (String) -> Boolean): String = await(seconds) { events.toList().firstOrNull(until) }

        private fun <T : Any> await(seconds: Long, value: () -> T?): T =
            this@Screens.await(seconds, { "view states: ${viewStates.lastOrNull()}; events: $events" }, value)
    }

    /** Waits up to [seconds] for a [value], running the main looper and answering the SDK as JS does meanwhile. */
    fun <T : Any> await(seconds: Long = 10, what: () -> String = { "" }, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            answerAsJs()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("nothing came within $seconds s; ${what()}; JS: ${js.events}; server: ${server.requests.map { it.method + " " + it.path }}")
    }

    override fun close() {
        bridge.detachAll()
        // A view state that was being encoded when its screen was detached still finishes, with the program's Koin.
        Thread.sleep(50)
        stopKoin()
    }
}
