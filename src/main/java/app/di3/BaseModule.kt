package app.di3

import app.config.AppConfigProvider
import app.config.buildCacheKey
import app.core.getLogger
import app.useragent.BaggageHeaderProvider
import app.useragent.UserAgentSource
import install.id.AnalyticsInteractor
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttp
import kotlin.time.Duration.Companion.seconds
import org.koin.core.module.Module
import org.koin.dsl.module
import swiftly.callbacks.ResponseHolder
import swiftly.http.HttpClient
import swiftly.http.HttpClientFactory

/**
 * Supplies the shared HTTP client and, when one is passed in, a fixed user agent source.
 * Subclasses add their own modules to this list.
 */
abstract class BaseModule(private val userAgentProvider: UserAgentSource?) {

    open fun getModules(): List<Module> = listOf(
        module {
            // The engine that HttpClientFactory builds every client on.
            single<HttpClientEngineFactory<*>> { OkHttp }
            // Config and user agent source are looked up from the scope inside this lambda, so
            // both must be resolvable by the time the client is built.
            single<HttpClient> {
                val config = get<AppConfigProvider>()
                val userAgentSource = get<UserAgentSource>()
                // Internal builds turn on the client's debug mode.
                val internalBuild = config.packageConfiguration.isInternalBuild
                // The ping timeout is 15 s, passed as 15000 ms. The callbacks and
                // customUserAgent lambdas query the scope each time they run, and the
                // ResponseHolder lookup allows null. The baggage header carries the app
                // install id.
                HttpClientFactory.create(
                    internalBuild,
                    { message: String ->
                        // Only logs when the logger's minimum severity lets info messages through
                        getLogger().i { message }
                    },
                    15.seconds.inWholeMilliseconds,
                    true,
                    userAgentSource.userAgent,
                    config.buildCacheKey(),
                    { getOrNull<ResponseHolder>() },
                    {
                        val analyticsInteractor = get<AnalyticsInteractor>()
                        BaggageHeaderProvider().withAppInstallId(analyticsInteractor.getInstallId())
                            .getBaggageHeader()
                    }
                )
            }
            // The user agent provider is only registered when one was supplied
            if (userAgentProvider != null) {
                // This factory always returns the same instance passed to the constructor.
                single<UserAgentSource> { userAgentProvider }
            }
        }
    )
}
