package rebates

import app.outcome.Result2

/**
 * The US state of the rebates a store offers, as app.loyalty.di.LoyaltyModule binds it.
 */
interface RebatesDataSource {
    suspend fun fetchActiveRebateState(storeId: String): Result2<String?>
}
