package com.pelnotro.gmap.harness

import android.app.Application
import app.auth.api.AuthReason
import app.auth.api.AuthState
import app.auth.api.AuthenticationData
import app.auth.api.SessionInteractor2
import app.model.ShopperAccountAuthenticationData
import com.caltano.platform.framework.reactnative.ViewModelBridge
import com.caltano.platform.framework.reactnative.ViewModelIds
import com.caltano.sdk.SwiftlyLoyaltySdkModule
import com.facebook.react.bridge.JavaOnlyMap
import com.pelnotro.gmap.MainActivity
import app.auth.token.RequestIdStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tracking.CallbackQualifiers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.Koin
import org.koin.core.context.loadKoinModules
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
 * Opens screens as JS does: by name through [ViewModelBridge] over a [ViewModelHandlersManager]. The SDK is started
 * as JS starts it (`initializeWithConfig` of the host's SDK module), its clients pointed at [server] by the
 * service-environment override; the shopper is then signed in as [shopper] (or anonymous), and the test's own
 * [modules] are loaded over the program's.
 */
class Screens(val server: PlatformServer, vararg modules: Module, val shopper: String? = "c1") : AutoCloseable {
    private val app: Application = RuntimeEnvironment.getApplication()
    val session = Session()
    private val js = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val koin: Koin = startSdk().also { loadKoinModules(listOf(module { single<SessionInteractor2> { session } }) + modules); answerAsJs(it) }
    private val handlers = mutableSetOf<ViewModelHandler<*>>()
    private val bridge by lazy {
        ViewModelBridge(Dispatchers.Unconfined, viewModelManager = ViewModelHandlersManager(handlers), logger = koin.get())
    }

    private fun startSdk(): Koin {
        System.setProperty("service_environment_base_url", server.baseUrl)
        System.setProperty("service_environment_ads_base_url", server.baseUrl)
        val host = JsSide(app)
        host.context.onHostResume(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        var started: String? = null
        host.module<SwiftlyLoyaltySdkModule>("SwiftlyLoyaltySdk").initializeWithConfig("key", "1",
            JavaOnlyMap.of("tenantConfiguration", JavaOnlyMap.of("siteId", "s", "bannerId", "b", "serviceEnvironment", "Development")),
            { started = "ok" }, { started = it.firstOrNull().toString() })
        while (started == null) ShadowLooper.idleMainLooper()
        check(started == "ok") { started!! }
        return KoinPlatform.getKoin()
    }

    private fun answerAsJs(koin: Koin) {
        // JS answers the SDK's requests for the host's token (the shopper's, issued by the server) and anonymous id,
        // a moment later as over the bridge (the tracker listens for the answer only once it has asked).
        for ((qualifier, value) in listOf(CallbackQualifiers.tokenCallbackQualifier to { shopper?.let(server::issueToken) ?: "" },
                CallbackQualifiers.anonymousIdCallbackQualifier to { "anon-1" })) {
            val store = koin.get<RequestIdStore>(qualifier)
            js.launch { store.requestIdChannel().collect { id -> launch { delay(50); store.recordValue(id.value, value()) } } }
        }
    }

    /** The shopper's session, signed in as [shopper] with a token that the server issued, or anonymous. */
    inner class Session : SessionInteractor2 {
        override val authStateFlow = MutableStateFlow(signIn())
        override fun getAuthState() = authStateFlow.value
        override val authData: AuthenticationData?
            get() = (getAuthState() as? AuthState.AuthenticatedState2)?.authenticationData
        override suspend fun refreshAuthentication(): AuthState = signIn().also { authStateFlow.value = it }
        override suspend fun clearAuthentication() = AuthState.UnauthenticatedState(reason = AuthReason.NO_AUTH_DATA)
        private fun signIn(): AuthState = shopper?.let {
            AuthState.AuthenticatedState2(ShopperAccountAuthenticationData(it, server.issueToken(it), Long.MAX_VALUE))
        } ?: AuthState.UnauthenticatedState(reason = AuthReason.NO_AUTH_DATA)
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

        private fun <T : Any> await(seconds: Long, value: () -> T?): T {
            val end = System.currentTimeMillis() + seconds * 1000
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                value()?.let { return it }
                Thread.sleep(20)
            }
            error("nothing came within $seconds s; view states: ${viewStates.lastOrNull()}; events: $events")
        }
    }

    override fun close() {
        bridge.detachAll()
        js.cancel()
        stopKoin()
    }
}
