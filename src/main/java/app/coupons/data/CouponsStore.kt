package app.coupons.data

import app.coupons3.CouponsLocalDataSource

/**
 * The in-memory coupons store that LoyaltyModule puts in the clearables set.
 */
class CouponsStore : CouponsLocalDataSource {
    /** It holds nothing yet. */
    override suspend fun clear() = Unit
}
