/*
 * Builds the Koin modules for the deals feature on top of the service modules, wiring a repository
 * to a network deal source backed by an authorized API client. Each read of modules creates a
 * fresh list, and subclasses may override it.
 */
package app.soldanor.di

import app.config.AppConfigProvider
import app.deals.DealCache
import app.deals.SoldaNorSource
import app.deals.DealSource
import app.deals.DealsRepositoryImpl
import deals.DealsRepository
import deals.LocalDealsDataSource
import app.di11.AppQualifiers
import app.di.modules.ServiceModule
import swiftly.http.HttpClient
import kotlinx.coroutines.Dispatchers
import com.caltano.platform.swiftlyservice.loyalty.api.SoldaNorApi
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.koin.core.module.Module
import org.koin.dsl.module

internal open class SoldaNorModule {
    open val modules: List<Module>
        get() = ServiceModule().modules() + listOf(
            module {
                // Koin's single creates one instance per container on first request, so DealSource
                // and the app config are resolved only then.
                single<DealsRepository> {
                    DealsRepositoryImpl(
                        dealsApi = get<DealSource>(),
                        appConfigurationProvider = get<AppConfigProvider>(),
                    )
                }
                single<LocalDealsDataSource> {
                    // Limiting the default dispatcher to parallelism 1 lets at most one coroutine
                    // in this context run at a time.
                    DealCache(singleThreadedContext = Dispatchers.Default.limitedParallelism(1))
                }
                single<DealSource> {
                    SoldaNorSource(get<SoldaNorApi>())
                }
                single<SoldaNorApi> {
                    // The qualifier selects the shopper-account authorized wrapper rather than any
                    // other registered wrapper.
                    val requester = get<network.error.AuthorizedOperationWrapper>(
                        qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                    )
                    val httpClient = get<HttpClient>()
                    val errorHandler = get<ErrorHandler>()
                    SoldaNorApi(
                        authorizedOperationWrapper = requester,
                        httpClient = httpClient,
                        errorHandler = errorHandler,
                    )
                }
            },
        )
}
