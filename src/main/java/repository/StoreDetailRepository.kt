/*
 * Loads one store's details by id, with any failure carried in Result2.
 */
package repository

import app.outcome.Result2
import retail.store.StoreDetailV2

/** A store's details. */
interface StoreDetailRepository {
    suspend fun getStoreDetail(storeId: String): Result2<StoreDetailV2>
}
