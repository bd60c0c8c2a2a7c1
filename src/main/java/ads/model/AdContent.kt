/*
 * Models ad content as a sealed set of variants, so a when over AdContent can cover every case.
 * Single ad and banner variants wrap their data classes, carousels hold lists of ads, and
 * SwiftlyAdEmpty marks no ad.
 */
package ads.model

import app.util.ListOfPairs

/**
 * Sealed class representing different types of ads
 */
sealed class AdContent {

    data class SwiftlyAd(
        val adData: SwiftlyAdData,
    ) : AdContent() {
        /**
         * The empty companion lets extension functions attach to SwiftlyAd.Companion.
         */
        companion object
    }

    data class SwiftlyBannerAd(
        val adPlacementData: SwiftlyBannerAdData,
    ) : AdContent()

    /**
     * Items are AdContent themselves, so a carousel may hold any variant, even another carousel.
     */
    data class SwiftlyAdCarousel(
        val ads: List<AdContent>,
        val randomizationStyle: OrderMode,
        val displayDurationMs: Int?,
        val adId: String,
        val adInstanceId: String,
        val placementId: String,
        val aspectRatio: Float,
        val telemetryDimensions: ListOfPairs<String, String>,
    ) : AdContent()

    data class SwiftlyBannerAdCarousel(
        val placementId: String,
        val ads: List<SwiftlyBannerAdData>,
        val multiRequestTimeout: Int,
    ) : AdContent()

    data class SwiftlyInterstitialAd(
        val placementId: String,
        val externalPlacementId: String,
        val requestTimeout: Int,
        val autoCollapseTimeout: Int,
        val segmentIds: List<String> = emptyList(),
    ) : AdContent()

    data object SwiftlyAdEmpty : AdContent() {
        val EMPTY: SwiftlyAdEmpty get() = this
    }

}
