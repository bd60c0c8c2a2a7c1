package apprating

/**
 * The app-rating rule of `RatingPromptChecker` (out of the build: its coupon, reward and settings members exist
 * nowhere) as it stands for a shopper with no stored time of a last prompt, the only case this build has: the
 * request delay never counts as elapsed, so the prompt is not due.
 */
class FirstPromptRule : AppRatingInteractor {
    override suspend fun requestAppRating(): Boolean = false
}
