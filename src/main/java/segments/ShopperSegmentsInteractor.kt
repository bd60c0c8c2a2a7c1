package segments

import app.outcome.Result2

/** The shopper's ad segments: the kept ones, or fetched again when forced or when none are kept. */
interface ShopperSegmentsInteractor {
    suspend fun refreshSegments(force: Boolean): Result2<List<Int>>

    suspend fun getShopperSegments(): Result2<List<Int>>
}
