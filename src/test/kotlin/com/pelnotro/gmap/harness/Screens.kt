package com.pelnotro.gmap.harness

import android.app.Application
import android.content.Context
import app.analytics.events.AnalyticsLogger
import app.analytics.events.TelemetryDispatcher
import app.auth.api.AuthReason
import app.auth.api.AuthState
import app.auth.api.AuthenticationData
import app.auth.api.SessionInteractor2
import app.config.AppConfigProvider
import app.config.CompositeConfigSource
import app.di11.AppQualifiers
import app.di12.ServiceModuleProvider
import app.di3.BaseModule
import app.di.services.ServiceModules
import app.di9.CoreModules
import app.model.ShopperAccountAuthenticationData
import app.useragent.UserAgentSource
import com.caltano.platform.framework.config.AppConfiguration
import com.caltano.platform.framework.config.RemoteAppConfigProvider
import com.caltano.platform.framework.reactnative.ViewModelBridge
import com.caltano.platform.framework.reactnative.ViewModelIds
import install.id.AnalyticsInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import network.NetworkModule
import network.connectivity.ConnectivityMonitor
import network.error.ErrorHandler
import network.error.NetworkFailureMapper
import network.error.UnknownHostErrorChecker
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.PlatformServer
import viewmodel.handler.ViewModelHandler
import viewmodel.handler.ViewModelHandlersManager

/**
 * Opens screens as JS does: by name through [ViewModelBridge] over a [ViewModelHandlersManager], with the
 * program's Koin modules, the clients pointed at [server] by the service-environment override. Until the SDK's
 * start joins, Koin is started here with the base modules and the feature [modules] the test names.
 */
class Screens(val server: PlatformServer, vararg modules: Module, val shopper: String? = "c1") : AutoCloseable {
    private val app: Application = RuntimeEnvironment.getApplication()
    val session = Session()
    val koin: Koin = startKoin { modules(baseModules() + modules) }.koin
    private val handlers = mutableSetOf<ViewModelHandler<*>>()
    private val bridge by lazy {
        ViewModelBridge(Dispatchers.Unconfined, viewModelManager = ViewModelHandlersManager(handlers), logger = koin.get())
    }

    private fun baseModules(): List<Module> {
        val defaults = Json.decodeFromString<AppConfiguration>(
            """{"packageConfiguration":{"appName":"gmap","appId":"gmap","versionString":"1.0.0","versionCode":1,"isInternalBuild":false},
               "platformConfiguration":{"platform":"Android","osVersion":"35"},
               "tenantConfiguration":{"siteId":"s","bannerId":"b","serviceEnvironment":"DEV"}}""")
        val config = RemoteAppConfigProvider(CompositeConfigSource.createBuilder().build(), defaults,
            mapOf("service_environment_base_url" to server.baseUrl, "service_environment_ads_base_url" to server.baseUrl))
        val userAgent = object : UserAgentSource { override val userAgent = "test" }
        return CoreModules().modules + ServiceModuleProvider().modules + ServiceModules().modules() + NetworkModule().items +
            object : BaseModule(userAgent) {}.getModules() + module {
                single<Context> { app }
                single<Application> { app }
                single<AppConfigProvider> { config }
                single<SessionInteractor2> { session }
                single<AnalyticsInteractor> { object : AnalyticsInteractor { override fun getInstallId() = "install-1" } }
                single<ErrorHandler> {
                    NetworkFailureMapper(UnknownHostErrorChecker(), object : ConnectivityMonitor {
                        override val isConnected = true
                        override val connectionFlow = MutableStateFlow(true)
                    })
                }
                single<AnalyticsLogger> { TelemetryDispatcher(get(AppQualifiers.analyticsDispatcherQualifier), emptyList(), get(), get()) }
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
        stopKoin()
    }
}
