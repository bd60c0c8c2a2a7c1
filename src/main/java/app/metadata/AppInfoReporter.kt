/*
 * Records the app version and logs app info flags once at startup, then keeps collecting lifecycle
 * and screen navigation states. On initialize it compares the stored version with the current one
 * and may log an update event, then logs every entry of appInfoValues as a flag. In parallel it
 * starts two collectors. All coroutines run in one scope on the background dispatcher under a
 * SupervisorJob, so a failure in one launched job does not cancel the others.
 */
package app.metadata

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.useragent.UserAgentSource
import app.settings.SettingsStore
import app.core.AppLifecycleMonitor
import app.core.AppState
import app.config.AppConfigProvider
import app.analytics.events.AnalyticsLogger
import app.analytics.events.AppUpdateEvent
import app.analytics.events.ScreenStateHolder
import app.analytics.events.ScreenView

class AppInfoReporter(
    backgroundCoroutineDispatcher: CoroutineDispatcher,
    private val appConfigurationProvider: AppConfigProvider,
    private val logger: AnalyticsLogger,
    private val appLifecycleMonitor: AppLifecycleMonitor,
    private val screenNavigationTracker: ScreenStateHolder,
    private val themeTracker: ThemeTracker,
    private val userAgentProvider: UserAgentSource,
    settingsFactory: SettingsStore.CartDataSource,
) : AppInitializer {

    /**
     * Becomes true on the first FOREGROUND state from the lifecycle monitor; no code here sets it
     * back to false.
     */
    private var isForeground: Boolean = false
    private val scope = CoroutineScope(backgroundCoroutineDispatcher + SupervisorJob())
    /**
     * Holds the last seen version string under APP_VERSION_KEY, which checkVersionChange reads and
     * writes.
     */
    private val settings = settingsFactory.createStore(SETTINGS_KEY)
    /**
     * Each value is a lambda called in logAppInfo, so config, user agent and theme are read when
     * logging, not at construction. "SiteIdentifier" and "SiteId" both read the same siteId.
     */
    private val appInfoValues = mapOf<String, () -> String>(
        "AppVersion" to { appConfigurationProvider.packageConfiguration.versionString },
        "AppName" to { appConfigurationProvider.packageConfiguration.appName },
        "AppId" to { appConfigurationProvider.packageConfiguration.appId },
        "TenantId" to { appConfigurationProvider.tenantConfiguration.bannerId },
        "SiteIdentifier" to { appConfigurationProvider.tenantConfiguration.siteId },
        "UserAgent" to { userAgentProvider.userAgent },
        "SiteId" to { appConfigurationProvider.tenantConfiguration.siteId },
        "ScreenMode" to {
            // This when is used as a value, so it must cover every ThemeMode; a new mode needs a
            // branch here.
            when (themeTracker.theme) {
                ThemeMode.Light -> "light"
                ThemeMode.Dark -> "dark"
            }
        },
        "ClientPlatform" to { appConfigurationProvider.supplementalConfiguration.clientPlatform },
        "IsInternal" to { appConfigurationProvider.packageConfiguration.isInternalBuild.toString() },
        "BuildNumber" to { appConfigurationProvider.packageConfiguration.versionCode.toString() }
    )

    override fun initialize() {
        // Both steps share one coroutine, so the stored version is updated before any flag is
        // logged. The observers are launched separately and do not wait for it.
        scope.launch {
            checkVersionChange()
            logAppInfo()
        }
        observeAppLifecycle()
        observeBrandLanding()
    }

    /**
     * Flags are logged in the map's insertion order.
     */
    private fun logAppInfo() {
        appInfoValues.forEach { (tag, valueSupplier) ->
            logger.logFlag(tag, valueSupplier(), false)
        }
    }

    private fun observeAppLifecycle() {
        scope.launch {
            appLifecycleMonitor.appState.collect {
                if (it == AppState.FOREGROUND && !isForeground) {
                    isForeground = true
                }
            }
        }
    }

    /**
     * Example: stored "1.2" and current "1.3" stores "1.3" and logs AppUpdateEvent once; on the
     * next start they match, so nothing is logged. On first start nothing is stored yet, so the
     * current version is saved without an update event.
     */
    private suspend fun checkVersionChange() {
        val oldAppVersion = settings.getString(APP_VERSION_KEY)
        if (oldAppVersion != null) {
            if (oldAppVersion != appConfigurationProvider.packageConfiguration.versionString) {
                settings.putString(APP_VERSION_KEY, appConfigurationProvider.packageConfiguration.versionString)
                logger.logEvent(AppUpdateEvent.INSTANCE)
            }
        } else {
            settings.putString(APP_VERSION_KEY, appConfigurationProvider.packageConfiguration.versionString)
        }
    }

    private fun observeBrandLanding() {
        scope.launch {
            screenNavigationTracker.state.collect {
                // Every emission with a non-null current screen logs a ScreenView, including
                // repeats of the same screen. It passes the brandLandingPageId attribute, or null
                // when absent; a non-String value makes the cast throw.
                if (it.currentScreen != null) {
                    logger.logEvent(ScreenView((it.currentScreenAttributes["brandLandingPageId"] as String?)))
                }
            }
        }
    }

    companion object {
        private const val SETTINGS_KEY = "application-data"
        private const val APP_VERSION_KEY = "lastAppVersion"
    }
}
