package app.store.search

import app.config.AppConfigProvider
import app.coroutine.DispatchedCoroutineContext
import network2.Fetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class StoreSearchRepository(
    private val storeDetailRepository: StoreDetailRepository,
    coroutineDispatcher: CoroutineDispatcher,
    private val configurationProvider: AppConfigProvider,
) : DispatchedCoroutineContext(coroutineDispatcher), Fetcher<String, StoreDetail> {

    override suspend fun loadData(key: String?): StoreDetail? = withContext(coroutineContext) {
        storeDetailRepository.loadData(key)
    }

    /**
     * The name is used only when the configuration flag is on and the name is non-empty; with the
     * flag on and an empty name, the address is returned.
     */
    override fun transform(storeName: String, storeAddress: String): String {
        val showStoreNameInSearchResults = configurationProvider.getStoreLocatorConfiguration().showStoreNameInSearchResults
        return if (showStoreNameInSearchResults && storeName.isNotEmpty()) {
            storeName
        } else {
            storeAddress
        }
    }
}
