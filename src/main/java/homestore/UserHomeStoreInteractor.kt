package homestore

import app.auth.api.ShopperAccountInteractor2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import repository.StoreDetailRepository
import retail.store.StoreDetailV2

/**
 * The home store is the store the shopper's account names as selected; its details come from the
 * stores service. A store whose details can't be had counts as none.
 */
class UserHomeStoreInteractor(
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val storeDetailRepository: StoreDetailRepository,
) : UserHomeStoreInteractorContract {

    private var homeStore: StoreDetailV2? = null

    override fun load(): Flow<StoreDetailV2?> = shopperAccountInteractor.observeShopperAccount()
        .map { it?.attributes?.selectedStore }
        .distinctUntilChanged()
        .map { storeId -> storeId?.let { storeDetailRepository.getStoreDetail(it).getOrNull() }.also { homeStore = it } }

    override fun getSettings(): StoreDetailV2? = homeStore
}
