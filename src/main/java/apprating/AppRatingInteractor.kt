package apprating

/** Decides whether the app-rating prompt is due after something the shopper did. */
interface AppRatingInteractor {
    suspend fun requestAppRating(): Boolean
}
