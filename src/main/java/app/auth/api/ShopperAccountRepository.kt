package app.auth.api

import app.model.ShopperAccount
import app.model.ShopperAttributes
import app.outcome.Result2

/** The shopper account on the platform, with its local copy. */
interface ShopperAccountRepository {
    suspend fun updateShopperAccount(shopperAttributes: ShopperAttributes): Result2<ShopperAccount>

    suspend fun createShopperAccount(shopperAttributes: ShopperAttributes): Result2<ShopperAccount>

    suspend fun syncShopperAccount(forceRefresh: Boolean): Result2<ShopperAccount>

    suspend fun clearShopperAccount()
}
