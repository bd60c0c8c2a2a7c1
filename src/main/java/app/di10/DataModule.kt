/*
 * Registers store-related bindings with Koin as singletons, each built on first lookup and then
 * shared. Plain get() calls resolve by type, so each needs one matching binding among the loaded
 * modules. Qualified lookups pick the default requester for both API clients and the background
 * dispatcher for the search repository.
 */
package app.di10

import app.di11.AppQualifiers
import app.store.search.StoreSearchRepository
import com.caltano.platform.swiftlyservice.consumer.api.BannerIdStoresNumberApi
import com.caltano.platform.swiftlyservice.stores.api.StoresApi
import homestore.UserHomeStoreInteractor
import homestore.UserHomeStoreInteractorContract
import network2.Fetcher
import org.koin.dsl.module
import repository.StoreDetailRepository
import store.detail.StoreDetailRemoteDataSource
import store.detail.StoreDetailRemoteDataSourceImpl
import store.detail.StoreDetailRepositoryImpl
import app.store.AnonymousStoreProvider
import app.store.StoreRepository

open class DataModule {
    /**
     * Open so a subclass can return a different module list.
     */
    open fun getModules() = listOf(module {

        // StoreRepository

        single<StoreRepository> {
            AnonymousStoreProvider(
                anonymousStoreRepository = get()
            )
        }

        // Store details and the shopper's home store

        single { StoresApi(get(AppQualifiers.defaultRequester), get(), errorHandler = get()) }
        single { BannerIdStoresNumberApi(get(AppQualifiers.defaultRequester), get(), errorHandler = get()) }
        single<StoreDetailRemoteDataSource> { StoreDetailRemoteDataSourceImpl(get(), get(), app.core.SystemTimeProvider) }
        single<StoreDetailRepository> { StoreDetailRepositoryImpl(get()) }
        // Any request for Fetcher receives this StoreSearchRepository.
        single<Fetcher> { StoreSearchRepository(get(), get(AppQualifiers.backgroundDispatcherQualifier), get()) }
        single<UserHomeStoreInteractorContract> { UserHomeStoreInteractor(get(), get()) }
    })
}
