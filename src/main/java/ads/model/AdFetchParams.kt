package ads.model

import app.analytics.events.ScreenName

/**
 * Contextual parameters required to fetch ads.
 */
data class AdFetchParams(
    val screenName: ScreenName,
    val placementName: String,
    val categoryId: String?,
    val searchTerm: String?,
)
