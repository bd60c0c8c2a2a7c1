/*
 * Binds the search feature in Koin: a SQLDelight search-history store on Android's SQLite driver,
 * the interactor over it and the search service, the taxonomy and product interactors, and the
 * three service APIs. Stores, APIs and the data source are singles; interactors are factories
 * built per lookup over those shared singles.
 */
package app.search

import android.content.Context
import com.caltano.platform.swiftlyservice.search.api.SearchRouteApi
import search.SearchRepository
import search.datasource.SearchDataSource
import app.products.DefaultProductsInteractor
import app.products.ProductsInteractor
import com.caltano.platform.swiftlyservice.productcatalog.api.ProductsApi
import com.caltano.platform.framework.config.AppConfiguration
import com.caltano.platform.framework.config.TaxonomyConfiguration
import com.caltano.platform.swiftlyservice.taxonomy.api.TaxonomyApi
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.di11.AppQualifiers
import datasource.SearchHistoryLocalDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.datetime.Clock
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.SearchHistoryRepository
import search.SearchHistoryDbHolder
import search.SearchHistoryLocalDataSourceImpl
import search.SearchHistoryRepositoryImpl
import taxonomy.DefaultTaxonomyInteractor
import taxonomy.TaxonomyInteractor

/**
 * The module the bootstrap names for search: the search-history database and the interactor that
 * the search screens call, the product taxonomy that the category screens read, the product catalog and the search service.
 */
class SearchModule {
    fun modules(): List<Module> = listOf(
        module {
            single {
                // Resolved here once so the driver lambda, which the holder calls later, captures
                // the context instead of needing Koin.
                val context = get<Context>()
                SearchHistoryDbHolder(
                    coroutineContext = get<CoroutineDispatcher>(AppQualifiers.backgroundDispatcherQualifier),
                    driverProvider = { schema, name -> AndroidSqliteDriver(schema, context, name) },
                )
            }
            // Clock.System supplies the current time for the history's time stamps.
            single<SearchHistoryLocalDataSource> { SearchHistoryLocalDataSourceImpl(get(), Clock.System) }
            single<SearchHistoryRepository> { SearchHistoryRepositoryImpl(get()) }
            factory<SearchInteractor> { DefaultSearchInteractor(get(), get(), get(), get()) }
            // All three APIs share the defaultRequester; the remaining arguments and the error
            // handler resolve by type.
            single { TaxonomyApi(get(AppQualifiers.defaultRequester), get(), errorHandler = get()) }
            factory<TaxonomyInteractor> {
                // When no AppConfiguration is bound, getOrNull gives null and the default
                // configuration supplies the taxonomy id; being a factory, this runs again on each
                // lookup.
                val taxonomy = getOrNull<AppConfiguration>()?.taxonomyConfiguration ?: TaxonomyConfiguration.createDefault()
                DefaultTaxonomyInteractor(get(), taxonomy.taxonomyId)
            }
            single { ProductsApi(get(AppQualifiers.defaultRequester), get(), errorHandler = get()) }
            factory<ProductsInteractor> { DefaultProductsInteractor(get(), get(), get()) }
            single { SearchRouteApi(get(AppQualifiers.defaultRequester), get(), errorHandler = get()) }
            single<SearchDataSource> { SearchRepository(get(), get(), get(), get()) }
        },
    )
}
