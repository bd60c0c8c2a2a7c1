/*
 * Arguments for one ad lookup, which batching merges into one request.
 */
package ads2

import app.analytics.events.ScreenName

data class AdRequestArguments(
    val placementId: String,
    val screenName: ScreenName,
    val id: String,
    val shopperSegmentIds: List<String>,
)
