/*
 * Builds a SwiftlyTelemetryLogger by hand from an OkHttp client, a telemetry API aimed at the stub
 * server and remote configuration with batch_size 3. It also takes a file event store under the
 * Robolectric application and a single-thread dispatcher shared by all parts. The lifecycle
 * monitor's appState is a flow the test flips: moving to BACKGROUND sends the pending events, and
 * in FOREGROUND three events fill a batch. Received batches are read from the server's
 * telemetryBatches under its monitor.
 */
package telemetry

import app.analytics.events.ChallengeView
import app.config.CompositeConfigSource
import app.core.AppLifecycleMonitor
import app.core.AppState
import app.rebates.settings.RebateSettingsStore
import app.telemetry.AndroidEventFileProvider
import app.telemetry.FileEventStore
import app.telemetry.TelemetryApiDataSource
import app.telemetry.TelemetryRepository
import batching.EventBatcher
import com.caltano.platform.framework.config.AppConfiguration
import com.caltano.platform.framework.config.RemoteAppConfigProvider
import com.caltano.platform.swiftlyservice.telemetry.api.TelemetryApi
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttp
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import network.connectivity.ConnectivityMonitor
import network.error.NetworkFailureMapper
import network.error.UnknownHostErrorChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.PlatformServer
import swiftly.http.HttpClientFactory

/** The logger's events go through the batcher and the file store to the platform server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class SwiftlyTelemetryLoggerTest {
    private val server = PlatformServer().start()
    /**
     * One thread runs the logger, batcher and logging check, so their work is serialized; it is
     * closed in tearDown.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val lifecycle = object : AppLifecycleMonitor {
        override val appState = MutableStateFlow(AppState.FOREGROUND)
    }

    @After
    fun tearDown() {
        server.stop()
        dispatcher.close()
        // Undoes the global startKoin in logger, so the next test can start its own context.
        stopKoin()
    }

    private fun logger(): SwiftlyTelemetryLogger {
        // Binds OkHttp as the engine factory in a global Koin context before the client is
        // created.
        startKoin { modules(module { single<HttpClientEngineFactory<*>> { OkHttp } }) }
        val httpClient = HttpClientFactory.create(false, {}, 5_000, false, "test", "gmap", { null }, { null })
        val connected = MutableStateFlow(true)
        val errorHandler = NetworkFailureMapper(UnknownHostErrorChecker(), object : ConnectivityMonitor {
            override val isConnected get() = connected.value
            override val connectionFlow = connected
        })
        // The API is built through the lambda and targets server.baseUrl.
        val repository = TelemetryRepository(TelemetryApiDataSource({ TelemetryApi(null, httpClient, false, errorHandler, server.baseUrl, false) }, true))
        val defaults = Json.decodeFromString<AppConfiguration>(
            """{"packageConfiguration":{"appName":"gmap","appId":"com.pelnotro.gmap","versionString":"1.2.3","versionCode":4,"isInternalBuild":false},
               "platformConfiguration":{"platform":"Android","osVersion":"35"},
               "tenantConfiguration":{"siteId":"s","bannerId":"b","serviceEnvironment":"PROD"}}"""
        )
        // batch_size 3 overrides the defaults and reaches the batcher through
        // telemetryConfiguration.
        val config = RemoteAppConfigProvider(CompositeConfigSource.createBuilder().addSource(RebateSettingsStore(), 1).build(), defaults, mapOf("batch_size" to 3))
        val telemetry = config.telemetryConfiguration
        val store = FileEventStore(AndroidEventFileProvider(RuntimeEnvironment.getApplication()))
        val batcher = EventBatcher(store, repository, telemetry.batchSize, telemetry.timeoutInMs, dispatcher)
        return SwiftlyTelemetryLogger(dispatcher, batcher, lifecycle, LoggingEnabledChecker(repository, "client", dispatcher), config)
    }

    private fun awaitBatches(count: Int) {
        val deadline = System.currentTimeMillis() + 5_000
        // Polls up to 5 seconds; returning without enough batches leaves the assertions to fail.
        while (synchronized(server) { server.telemetryBatches.size } < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    private fun names(batch: Int) = synchronized(server) { server.telemetryBatches[batch] }
        .map { it.jsonObject.getValue("eventType").jsonPrimitive.content }

    @Test
    fun eventsAreSentAsOneBatchInTheBackgroundOrWhenTheBatchIsFull() {
        val logger = logger()
        // The flag produces no event of its own; it appears as the store property on the first
        // event logged after it.
        logger.logFlag("store", "42", false)
        logger.logEvent(ChallengeView("home"))
        logger.logEvent(ChallengeView("wallet"))
        lifecycle.appState.value = AppState.BACKGROUND
        awaitBatches(1)
        // Two events is below the batch size of 3, so this batch comes from the move to the
        // background.
        assertEquals(listOf("challenge_view", "challenge_view"), names(0))
        // Properties arrive as name/value objects and are mapped by name to find store.
        val properties = server.telemetryBatches[0][0].jsonObject.getValue("properties").jsonArray
            .associate { it.jsonObject.getValue("name").jsonPrimitive.content to it.jsonObject.getValue("value").jsonPrimitive.content }
        assertEquals("42", properties["store"])

        lifecycle.appState.value = AppState.FOREGROUND
        // Three events reach the batch size and go out while the app is still in the foreground.
        repeat(3) { logger.logEvent(ChallengeView("coupons")) }
        awaitBatches(2)
        assertEquals(3, names(1).size)
    }
}
