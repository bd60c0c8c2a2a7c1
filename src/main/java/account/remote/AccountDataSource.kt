/*
 * Creates, reads and updates the signed-in shopper's platform account; each call answers with the
 * resulting ShopperAccount in a Result2.
 */
package account.remote

import app.model.ShopperAccount
import app.model.ShopperAttributes
import app.outcome.Result2

/** The shopper's account on the platform. */
interface AccountDataSource {
    suspend fun registerAccount(attributes: ShopperAttributes): Result2<ShopperAccount>

    suspend fun getSelfAccount(): Result2<ShopperAccount>

    suspend fun updateAccount(attributes: ShopperAttributes): Result2<ShopperAccount>
}
