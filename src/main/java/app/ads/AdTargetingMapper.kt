/*
 * Builds keyword maps for ad requests, adding each key only when its value is non-empty, so empty
 * input yields an empty map.
 */
package app.ads

import ads.model.SwiftlyBannerAdData

fun List<String>.toTargetingMap(): Map<String, List<String>> = buildMap {
    if (this@toTargetingMap.isNotEmpty()) {
        put("targeting_segments", this@toTargetingMap)
    }
}

fun SwiftlyBannerAdData.toSearchMap(): Map<String, List<String>> = buildMap {
    val searchTerm = this@toSearchMap.searchTerm
    if (!searchTerm.isNullOrEmpty()) {
        put("search", listOf(searchTerm))
    }

    if (segmentIds.isNotEmpty()) {
        put("targeting_segments", segmentIds)
    }
}
