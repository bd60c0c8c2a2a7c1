/*
 * Puts the given segment ids onto the ad types that carry them and returns an updated copy. For a
 * carousel, every banner gets the list; the data class copy leaves the receiver itself unchanged,
 * and other ad content is returned as is.
 */
package ads2

import ads.model.AdContent

fun AdContent.applySegments(segmentIds: List<String>): AdContent {
    return when (this) {
        is AdContent.SwiftlyBannerAd -> {
            copy(
                adPlacementData = adPlacementData.copy(
                    segmentIds = segmentIds
                )
            )
        }

        is AdContent.SwiftlyBannerAdCarousel -> {
            // Every carousel banner gets the same list.
            copy(
                ads = ads.map { swiftlyBannerAd ->
                    swiftlyBannerAd.copy(
                        segmentIds = segmentIds,
                    )
                }
            )
        }

        is AdContent.SwiftlyInterstitialAd -> {
            copy(
                segmentIds = segmentIds
            )
        }

        else -> this
    }
}
