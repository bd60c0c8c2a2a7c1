/*
 * Batched request arguments: one placement and screen shared by many ids.
 */
package ads2

import app.analytics.events.ScreenName

data class AdsRequestArguments(
    val placementId: String,
    val screenName: ScreenName,
    val ids: List<String>,
    val shopperSegmentIds: List<String>,
)
