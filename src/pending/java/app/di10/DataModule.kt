package app.di10

import Np.module
import app.store.AnonymousStoreProvider
import app.store.StoreRepository

open class DataModule {
    /**
     * Open so a subclass can replace or extend the returned modules.
     */
    open fun getModules() = listOf(module {

        // StoreRepository

        single<StoreRepository> {
            AnonymousStoreProvider(
                anonymousStoreDataSource = get()
            )
        }
    })
}
