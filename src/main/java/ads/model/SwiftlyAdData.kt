package ads.model

import app.util.ListOfPairs

/**
 * Data describing a single image ad.
 */
data class SwiftlyAdData(
    val imageId: String,
    val altText: String,
    val url: String,
    val actionType: DeepLinkType,
    val actionName: String,
    val actionTarget: String,
    val adId: String,
    val adInstanceId: String,
    val placementId: String,
    val aspectRatio: String,
    val adSource: ContentSource,
    val telemetryDimensions: ListOfPairs<String, String>,
)
