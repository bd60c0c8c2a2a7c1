package store.detail

import app.outcome.Result2
import retail.store.StoreDetailV2

/** A store's details as the platform's stores service tells them. */
interface StoreDetailRemoteDataSource {
    suspend fun getStoreDetail(storeId: String): Result2<StoreDetailV2>
}
