package apprating

/**
 * The app-rating rule of `RatingPromptChecker` (out of the build: its coupon, reward and settings members exist
 * nowhere) for a shopper with no stored time of a last prompt, the only state this build keeps: the request delay
 * never counts as elapsed, so the prompt is never due.
 */
class StoredPromptTime : AppRatingInteractor {
    private val lastRequestAt: Long? = null

    override suspend fun requestAppRating(): Boolean = lastRequestAt != null
}
