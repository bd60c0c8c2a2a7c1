/*
 * Sets up the app's dependency graph and exposes a small facade over it for the host layer.
 * createModules assembles the Koin module list, ending with a module that shares this object's
 * settings store, and configure adjusts the incoming configuration before handing it to the base
 * initialize. After setup, the other public methods resolve their collaborators from the global
 * Koin instance on each call. These include the request-id stores, the analytics logger, the
 * startup tasks and the bridge, so they work only once the graph is started.
 */
package app.bootstrap

import app.analytics.EventCallback
import app.analytics.AnalyticsEventLogger
import app.account.di.AccountModules
import app.analytics.AnalyticsModule
import app.auth.api.SessionInteractor
import app.auth.token.ClientCallbacks
import app.auth.token.RequestIdStore
import app.auth.token.RequestIdStore.RequestId
import app.di9.BaseModules
import app.batch.SessionGateway
import camera.di.CameraModule
import app.cashback.di.CashbackModule
import app.catalog.CatalogModule
import app.challenge.ChallengeLocalDataSource
import app.config.CompositeConfigSource
import app.config.ConfigValueReader
import app.di9.CoreModules
import app.config.InternalConfiguration
import app.config.ScanMode
import app.content.ContentModule
import app.di6.AppModule
import app.coupons.CouponsModule
import app.di10.DataModule
import app.soldanor.di.SoldaNorModule
import app.deals.di.DealsModule
import app.di.ServicesModule
import app.di.ads.AdsModules
import app.di.services.ServiceModules
import app.feature.FeatureModule
import app.handlers.HandlerModule
import app.home.HomeModule
import app.inject.CoreModule
import app.loyalty.di.LoyaltyModule
import app.messages.MessagesModule
import app.metadata.AppInitializer
import app.di8.AppModules
import app.navigation.NavigationConfiguration
import app.navigation4.NavigationModule
import network.NetworkModule
import app.notifications.NotificationsModule
import app.offers.OffersModule
import injection.RebateModule
import app.onboarding.OnboardingModule
import app.orders.OrdersModule
import app.platform.AppBootstrap
import app.di4.ProductModule
import app.profile.ProfileModule
import app.rebates.settings.RebateSettingsStore
import app.rebates.settings.SettingsView
import app.bralevo.di.BraleVoModule
import app.rewards.RewardsModule
import app.screens.ScreensModule
import app.search.SearchModule
import app.di12.ServiceModuleProvider
import app.settings.SettingsModule
import app.shopper.di.ShopperModules
import app.shopping.di.ShoppingListModule
import app.startup.StartupTask
import app.store.StoreModule
import app.storelocator.StoreLocatorModule
import app.wallet.WalletModule
import app.webview.WebViewModule
import com.caltano.platform.framework.config.AppConfiguration
import com.caltano.platform.framework.config.RequestlySdkConfig
import com.caltano.platform.framework.reactnative.ViewModelBridge
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import tracking.CallbackQualifiers
import app.di7.DependencyInjectionModule
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

/**
 * Base implementation of [AppBootstrap] that registers the shared Koin modules,
 * forwards telemetry settings and runs the startup tasks.
 */
abstract class BaseAppBootstrap : AppBootstrap() {

    /**
     * This one instance is also registered as the SettingsView singleton in declareSingletons, so
     * the four setters below change the same object that Koin hands out.
     */
    private val telemetryStore: SettingsView = RebateSettingsStore()

    /**
     * Lazily resolved [EventCallback] instance whose event stream is exposed
     * through [collectTelemetryEvents].
     */
    private val lazyTelemetryService: Lazy<EventCallback> = lazy(LazyThreadSafetyMode.NONE) {
        // Deferred so that Koin is queried only on the first collectTelemetryEvents call, after
        // the graph exists; LazyThreadSafetyMode.NONE means no locking around that first
        // resolution.
        resolveTelemetryService()
    }

    private fun resolveTelemetryService(): EventCallback = KoinPlatform.getKoin().get<EventCallback>()

    /** Resolves the [MetadataInitializer] that is initialized after the base setup. */
    private fun resolveInitializer(): AppInitializer = KoinPlatform.getKoin().get<AppInitializer>()

    /**
     * Reading this property forces the lazy resolution above; later reads reuse the same
     * EventCallback.
     */
    private val telemetryService: EventCallback get() = lazyTelemetryService.value

    /**
     * Associates a telemetry user ID with a specific request.
     *
     * @param requestId the request to tag.
     * @param telemetryUserId the user identifier to attach.
     */
    fun setUserIdForRequest(requestId: String, telemetryUserId: String) {
        // The anonymousIdCallbackQualifier store is also the one collectSessionTokens reads, so
        // values recorded here can appear on that stream.
        val cache = KoinPlatform.getKoin().get<RequestIdStore>(CallbackQualifiers.anonymousIdCallbackQualifier)
        cache.recordValue(requestId, telemetryUserId)
    }

    /**
     * Associates a token with a specific request.
     *
     * @param requestId the request to tag.
     * @param token the token value.
     */
    fun setTokenForRequest(requestId: String, token: String) {
        // Uses the tokenCallbackQualifier store, which collectRefreshTokens reads.
        val cache = KoinPlatform.getKoin().get<RequestIdStore>(CallbackQualifiers.tokenCallbackQualifier)
        cache.recordValue(requestId, token)
    }

    /**
     * Subscribes to the telemetry event stream and forwards each value to [function].
     *
     * @param function callback invoked with each emitted value.
     */
    suspend fun collectTelemetryEvents(function: (String) -> Unit) {
        // Suspends for as long as the flow keeps emitting; each String is passed unchanged to
        // function.
        telemetryService.eventFlow.collect(StringCallbackAdapter(function))
    }

    /**
     * Subscribes to the anonymous ID stream and forwards each value to [function].
     *
     * @param function callback invoked with each anonymous ID value.
     */
    suspend fun collectSessionTokens(function: (String) -> Unit) {
        // Despite the method name, this reads the anonymousIdCallbackQualifier store; each
        // RequestId is unwrapped to its value before function is called.
        val requestIdCache = KoinPlatform.getKoin().get<RequestIdStore>(CallbackQualifiers.anonymousIdCallbackQualifier)
        requestIdCache.requestIdChannel().collect(
            collector = TokenCallbackAdapter(function)
        )
    }

    /**
     * Subscribes to the token stream and forwards each token to [function].
     *
     * @param function callback invoked with each token value.
     */
    suspend fun collectRefreshTokens(function: (String) -> Unit) {
        // Reads the tokenCallbackQualifier store; the adapter unwraps each RequestId the same way
        // as in collectSessionTokens.
        val requestIdCache = KoinPlatform.getKoin().get<RequestIdStore>(CallbackQualifiers.tokenCallbackQualifier)
        requestIdCache.requestIdChannel().collect(
            collector = SessionCallbackAdapter(function)
        )
    }

    /**
     * Each of these four setters writes one field of telemetryStore and has no other effect.
     */
    fun setTelemetryEnabled(enabled: Boolean) {
        telemetryStore.setEnabled(enabled)
    }

    fun setConfiguration(configuration: ScanMode) {
        telemetryStore.setStatus(configuration)
    }

    /**
     * Maps to setLoading on the store, not to any logger.
     */
    fun setLoggingEnabled(enabled: Boolean) {
        telemetryStore.setLoading(enabled)
    }

    /**
     * Maps to setVisible on the store.
     */
    fun setBatchingEnabled(enabled: Boolean) {
        telemetryStore.setVisible(enabled)
    }

    /** Forwards an event of [eventType] with its [parameters] to the [EventDispatcher]. */
    fun trackEvent(eventType: String, parameters: Map<String, Any?>) {
        // The logger is resolved from Koin on every call, not cached.
        KoinPlatform.getKoin().get<AnalyticsEventLogger>().logEvent(eventType, parameters)
    }

    override fun initialize2() {
        // The base initialization runs first; the AppInitializer is resolved and initialized only
        // after it returns.
        super.initialize2()

        resolveInitializer().initialize()
    }

    /**
     * Concatenated lazily as a Sequence and materialised once with toList. The resulting order
     * follows the chain, with the module from declareSingletons always last.
     */
    override fun createModules(
        appConfiguration: AppConfiguration,
        internalConfiguration: InternalConfiguration,
        navigationConfiguration: NavigationConfiguration
    ): List<Module> = (
        CoreModule().modules.asSequence() +
            ServicesModule().modules +
            ShopperModules().modules +
            CoreModule().modules +
            CoreModules().modules +
            ServiceModuleProvider().modules +
            ServiceModules().modules() +
            AccountModules().modules() +
            BaseModules().modules +
            NavigationModule(navigationConfiguration).modules +
            AppModule().modules() +
            HandlerModule().modules +
            DependencyInjectionModule().modules +
            BraleVoModule().modules +
            CashbackModule().modules +
            ProductModule().modules() +
            AppModules().getModules() +
            SoldaNorModule().modules +
            DataModule().getModules() +
            LoyaltyModule().modules() +
            DealsModule().modules() +
            NetworkModule().items +
            CatalogModule().modules() +
            RewardsModule().modules() +
            AdsModules().modules() +
            ShoppingListModule().createModules() +
            ContentModule().modules() +
            CameraModule().modules() +
            StoreModule().modules() +
            CouponsModule().modules() +
            FeatureModule().modules() +
            ScreensModule().modules() +
            ProfileModule().modules() +
            SearchModule().modules() +
            SettingsModule().modules() +
            StoreLocatorModule().modules() +
            OffersModule().modules() +
            RebateModule().modules +
            WalletModule().modules() +
            HomeModule().modules() +
            WebViewModule().modules() +
            OrdersModule().modules() +
            MessagesModule().modules() +
            NotificationsModule().modules() +
            OnboardingModule().modules() +
            AnalyticsModule().modules() +
            module { declareSingletons() }
        ).toList()

    /**
     * Forces swiftlyTelemetryEnabled to true and replaces the Requestly config with a disabled
     * one, whatever the caller passed. Copies leave the caller's object unchanged.
     */
    open fun configure(appConfiguration: AppConfiguration) {
        val updatedAppConfiguration = appConfiguration.copy(
            telemetryConfiguration = appConfiguration.telemetryConfiguration.copy(
                swiftlyTelemetryEnabled = true
            ),
            sdkConfiguration = appConfiguration.sdkConfiguration.copy(requestlyConfig = RequestlySdkConfig(enabled = false))
        )

        // Always passes a fresh InternalConfiguration and a navigation setup with a no-op listener
        // and empty route sets, ignoring any such values the caller may hold.
        super.initialize(
            appConfiguration = updatedAppConfiguration,
            internalConfiguration = InternalConfiguration(),
            navigationConfiguration = NavigationConfiguration(
                navigationListener = NoOpNavigationListener(),
                noSessionRequiredRoutes = emptySet(),
                hiddenBottomTabsRoutes = emptySet()
            )
        )
    }

    private fun Module.declareSingletons() {
        // Returns the bootstrap's own telemetryStore rather than creating a new store.
        single<SettingsView> {
            telemetryStore
        }

        single<ConfigValueReader> {
            // If no SettingsView can be resolved, getOrNull yields null and the reader is built
            // with no source added; otherwise the store is added with the argument 1.
            val builder = CompositeConfigSource.createBuilder()
            getOrNull<SettingsView>()?.let { builder.addSource(it, 1) }
            builder.build()
        }
    }

    /**
     * One-time startup sequence; each step is awaited before the next one starts.
     *
     * Steps:
     *  1. Restores the session through the [SessionInteractor].
     *  2. Runs the [ChallengeLocalDataSource] startup task.
     *  3. Runs the [SessionGateway] startup task.
     */
    suspend fun runStartupTasks() {
        // The three steps run in sequence, each suspending until done; an exception in one stops
        // the later steps.
        val sessionInteractor: SessionInteractor = KoinPlatform.getKoin().get<SessionInteractor>()
        sessionInteractor.restore()

        val challengeLocalDataSource: StartupTask = KoinPlatform.getKoin().get<ChallengeLocalDataSource>()
        challengeLocalDataSource.execute()

        val sessionGateway: StartupTask = KoinPlatform.getKoin().get<SessionGateway>()
        sessionGateway.execute()
    }

    /**
     * Uses the anonymousIdCallbackQualifier ClientCallbacks and returns an empty string when it
     * holds no value.
     */
    fun getSessionId(): String = KoinPlatform.getKoin().get<ClientCallbacks>(CallbackQualifiers.anonymousIdCallbackQualifier).getValue().orEmpty()

    /**
     * Resolved from Koin on each call.
     */
    fun getReactNativeBridge(): ViewModelBridge = KoinPlatform.getKoin().get<ViewModelBridge>()

}
