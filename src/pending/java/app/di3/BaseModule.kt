package app.di3

import app.config.AppConfigProvider
import app.config.buildCacheKey
import app.core.getLogger
import app.useragent.BaggageHeaderProvider
import app.useragent.UserAgentSource
import install.id.AnalyticsInteractor
import kotlin.time.Duration.Companion.seconds
import swiftly.callbacks.ResponseHolder
import swiftly.http.HttpClient
import swiftly.http.SwiftlyHttpClientFactory

/**
 * Supplies the shared HTTP client and, when one is passed in, a fixed user agent source.
 * Subclasses add their own modules to this list.
 */
abstract class BaseModule(private val userAgentProvider: UserAgentSource?) {

    open fun getModules(): List<Ip.a_2> = listOf(
        Np.b_2.b { module: Ip.a_2 ->
            val scopeRegistry = Lp.c_2.e
            val singleton = Dp.d_2.Singleton
            // Config and user agent source are looked up from the scope inside this lambda, so
            // both must be resolvable by the time the client is built.
            val httpClientFactory = Gp.d_2(
                Dp.a_2(
                    scopeRegistry.a(),
                    HttpClient::class,
                    null,
                    { scope: Mp.a_2, _: Jp.a_2 ->
                        val config = scope.b(AppConfigProvider::class, null, null) as AppConfigProvider
                        val userAgentSource = scope.b(UserAgentSource::class, null, null) as UserAgentSource
                        // Internal builds turn on the client's debug mode.
                        val internalBuild = config.appEnvironment.isInternalBuild()
                        // The ping timeout is 15 s, passed as 15000 ms. The callbacks and
                        // customUserAgent lambdas query the scope each time they run, and the
                        // ResponseHolder cast allows null. The baggage header carries the app
                        // install id.
                        SwiftlyHttpClientFactory.create(
                            isDebugMode = internalBuild,
                            logMessage = { message: String ->
                                val logger = getLogger()
                                val tag = logger.d()
                                val severity = N4.q_2.Info
                                // Only logs when the logger's minimum severity lets info messages through
                                if (logger.a().a() <= severity) {
                                    logger.c(severity, tag, null, message)
                                }
                            },
                            pingTimeout = 15.seconds.inWholeMilliseconds,
                            wrapApiResponseErrors = true,
                            userAgent = userAgentSource.userAgent,
                            appId = config.buildCacheKey(),
                            callbacks = { scope.d(ResponseHolder::class, null, null) as ResponseHolder? },
                            customUserAgent = {
                                val analyticsInteractor =
                                    scope.b(AnalyticsInteractor::class, null, null) as AnalyticsInteractor
                                BaggageHeaderProvider().withAppInstallId(analyticsInteractor.appInstallId)
                                    .getBaggageHeader()
                            }
                        )
                    },
                    singleton,
                    emptyList()
                )
            )
            module.f(httpClientFactory)
            if (module.e()) {
                module.g(httpClientFactory)
            }
            Dp.e_2(module, httpClientFactory)
            // The user agent provider is only registered when one was supplied
            if (userAgentProvider != null) {
                // This factory always returns the same instance passed to the constructor.
                val userAgentFactory = Gp.d_2(
                    Dp.a_2(
                        scopeRegistry.a(),
                        UserAgentSource::class,
                        null,
                        { _: Mp.a_2, _: Jp.a_2 -> userAgentProvider },
                        singleton,
                        emptyList()
                    )
                )
                module.f(userAgentFactory)
                if (module.e()) {
                    module.g(userAgentFactory)
                }
                Dp.e_2(module, userAgentFactory)
            }
        }
    )
}
