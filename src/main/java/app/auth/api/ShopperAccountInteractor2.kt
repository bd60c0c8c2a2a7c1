package app.auth.api

import app.model.ShopperAccount
import app.model.ShopperAccountWithAuthInfo
import app.model.ShopperAttributes
import app.outcome.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The signed-in shopper's account: read, refresh and update it, and follow it with the session. */
interface ShopperAccountInteractor2 {
    /** The last account read or written; null before the first read and after sign-out. */
    val shopperAccountFlow: StateFlow<ShopperAccount?>

    /** The account together with the session's state, on each change of either. */
    val authSessionFlow: Flow<ShopperAccountWithAuthInfo>

    fun observeShopperAccount(): Flow<ShopperAccount?>

    /** The stored account, or the platform's when [shouldRefresh] or none is stored. */
    suspend fun getShopperAccount(shouldRefresh: Boolean = false): Result2<ShopperAccount>

    /** The signed-in shopper's id; null while anonymous. */
    suspend fun getShopperId(): String?

    suspend fun getShopperAccountWithAuthInfo(): Result2<ShopperAccountWithAuthInfo>

    suspend fun updateAttributes(attributes: ShopperAttributes): Result2<ShopperAccount>
}
