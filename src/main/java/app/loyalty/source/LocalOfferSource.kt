package app.loyalty.source

import app.outcome.Result2
import errors.ApiError

/**
 * The last answer on whether the shopper's receipt submissions are locked, kept in memory.
 */
class LocalOfferSource {
    private var locked: Boolean? = null

    fun readOfferData(): Result2<Boolean> = locked?.let { Result2.Success(it) } ?: Result2.Failure(ApiError.LoadResultNone)

    fun saveOfferData(value: Boolean) {
        locked = value
    }
}
