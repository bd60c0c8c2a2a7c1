/*
 * Extends the base bootstrap with New Relic reporting and platform modules that need an Android
 * Context or the current activity. configure first builds the New Relic SDK and the user agent
 * provider and then calls the base configure. createModules appends modules that use both objects
 * to the base list. initialize2 starts the New Relic agent before the base initialization, then
 * binds the permissions controller to the activity.
 */
package app.bootstrap

import android.content.Context
import analytics.newrelic.NewRelicReporter
import analytics.newrelic.NewRelicSdk
import analytics.newrelic.di.NewRelicModule
import androidx.appcompat.app.AppCompatActivity
import app.base.PlatformBaseModules
import app.permissions.PermissionsController
import app.config.InternalConfiguration
import app.di.module.ServiceModule
import app.http.HttpModule
import app.location.LocationModule
import app.media.MediaModule
import app.storage.StorageModule
import app.di.telemetry.ContextModule
import app.useragent.UserAgentProvider
import app.webview.WebViewBridgeModule
import app.navigation.NavigationConfiguration
import com.caltano.platform.framework.config.AppConfiguration
import org.koin.core.module.Module
import org.koin.mp.KoinPlatform

/**
 * Variant of the app bootstrap that adds the New Relic SDK and its modules.
 */
class NewRelicAppBootstrap(
    private val context: Context,
    private val activityProvider: () -> AppCompatActivity
) : BaseAppBootstrap() {

    /**
     * This field and userAgentProvider are set only in configure; reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var newRelicNativeSdk: NewRelicSdk

    private lateinit var userAgentProvider: UserAgentProvider

    override fun configure(appConfiguration: AppConfiguration) {
        this.newRelicNativeSdk = NewRelicReporter(context, appConfiguration.sdkConfiguration.newRelicConfig)
        this.userAgentProvider = UserAgentProvider(context)

        // Must come after the two assignments above, because the base configure passes control
        // into the base initialization.
        super.configure(appConfiguration)
    }

    override fun createModules(
        appConfiguration: AppConfiguration,
        internalConfiguration: InternalConfiguration,
        navigationConfiguration: NavigationConfiguration
    ): List<Module> =
        (
            super.createModules(appConfiguration, internalConfiguration, navigationConfiguration).asSequence() +
                di.modules.ContextModule(context).createModules() +
                app.inject.ServiceModule().modules +
                ServiceModule().modules() +
                StorageModule(context).modules() +
                LocationModule(context).modules() +
                PlatformBaseModules().modules() +
                MediaModule().modules() +
                HttpModule(
                    userAgentProvider = userAgentProvider
                ).modules() +
                ContextModule().modules() +
                NewRelicModule(newRelicNativeSdk).modules() + // New Relic DI module
                app.di.modules.ActivityModule().modules() +
                WebViewBridgeModule().modules()
            ).toList()

    override fun initialize2() {
        // The agent starts before any base initialization step.
        newRelicNativeSdk.startAgent()

        super.initialize2()
        // activityProvider is invoked at this point, so an activity must be available. The
        // controller is bound to that activity's lifecycle and supportFragmentManager.
        KoinPlatform.getKoin().get<PermissionsController>().apply {
            activityProvider().apply {
                bind(
                    lifecycle = lifecycle,
                    fragmentManager = supportFragmentManager
                )
            }
        }
    }
}
