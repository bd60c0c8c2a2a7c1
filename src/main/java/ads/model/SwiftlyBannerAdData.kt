package ads.model

import com.caltano.platform.swiftlyservice.brandlandingpage.model.AdSize2

/**
 * Data class for banner ad placements
 */
data class SwiftlyBannerAdData(
    val placementId: String,
    val externalPlacementId: String,
    val adSizeList: List<AdSize2>,
    // Optional fields
    val categoryId: String? = null,
    val searchTerm: String? = null,
    val autoRefreshIntervalInSeconds: Int = 0,
    val segmentIds: List<String> = emptyList(),
)
