/*
 * Supplies store search with store details loaded on the given dispatcher, and picks the label a
 * search result shows.
 */
package app.store.search

import app.config.AppConfigProvider
import app.coroutine.DispatchedCoroutineContext
import repository.StoreDetailRepository
import retail.store.StoreDetailV2
import network2.Fetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StoreSearchRepository(
    private val storeDetailRepository: StoreDetailRepository,
    coroutineDispatcher: CoroutineDispatcher,
    private val configurationProvider: AppConfigProvider,
) : DispatchedCoroutineContext(coroutineDispatcher), Fetcher {

    override suspend fun loadData(key: String?): StoreDetailV2? = withContext(coroutineContext) {
        // A null key becomes an empty string. A failed lookup yields null instead of throwing.
        storeDetailRepository.getStoreDetail(key.orEmpty()).getOrNull()
    }

    override fun transform(storeName: String, storeAddress: String): String {
        val showStoreNameInSearchResults = configurationProvider.storeLocatorConfiguration.showStoreNameInSearchResults
        // With the config flag on, storeName "Main St" is shown. With the flag off or the name
        // empty, the address is shown.
        return if (showStoreNameInSearchResults && storeName.isNotEmpty()) {
            storeName
        } else {
            storeAddress
        }
    }
}
