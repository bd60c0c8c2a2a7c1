package app.coupons3

import app.outcome.Result2

/** The shopper's coupons as the wallet loads them (no implementation in the build yet). */
interface CouponsInteractor {
    suspend fun loadCoupons(forceRefresh: Boolean): Result2<Int>
}
