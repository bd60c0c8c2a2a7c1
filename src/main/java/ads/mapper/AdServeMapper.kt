/*
 * Turns an ad-server response into image ad models, either as one placement or as a list of rows.
 * Ads whose placement id contains ':' are children and the rest are parents, and only the first
 * parent is used. A carousel parent gathers its children into a fixed-order carousel or yields its
 * single child. A rounded image parent is shown itself, and a map collection parent yields one row
 * per child. Children are used as they come, without filtering.
 */
package ads.mapper

import adtype.AdType2
import ads.model.AdContent
import ads.model.ContentSource
import ads.model.DeepLinkType
import ads.model.OrderMode
import ads.model.SwiftlyAdData
import com.caltano.platform.swiftlyservice.ads.model.AdActionType
import com.caltano.platform.swiftlyservice.ads.model.AdServeOutput
import com.caltano.platform.swiftlyservice.ads.model.AdServerAd
import com.caltano.platform.swiftlyservice.ads.model.SwiftlyImageDensityUrl
import app.util.toListOfPairs

/**
 * Sorts by URL string in descending order, then prefers the first ThreeX density; with no ThreeX
 * entry it falls back to the lexically greatest URL. An empty list makes first() throw
 * NoSuchElementException.
 */
private fun List<SwiftlyImageDensityUrl>.selectDisplayUrl(): String? {
    val sorted = sortedByDescending { it.url }
    return sorted.firstOrNull { it.density == "ThreeX" }?.url ?: sorted.first().url
}

/**
 * Exact enum-name match; any other type string gives Unknown.
 */
private fun AdServerAd.toAdType(): AdType2 =
    AdType2.entries.firstOrNull { it.name == ad.type } ?: AdType2.Unknown

/** Partitions ads into inner-ad placements and outer-event parent placements. */
private fun List<AdServerAd>.partitionPlacements():
    Pair<List<AdServerAd>, List<AdServerAd>> =
    partition { ":" in it.placementId }

/**
 * Missing image fields become "" or DeepLinkType.NONE, an empty placementId falls back to ad.pid,
 * and the source is set to XANDR. Telemetry dimensions pass through associate, so a repeated key
 * keeps its last value.
 */
private fun AdServerAd.toAdUnit(): AdContent.SwiftlyAd = AdContent.SwiftlyAd(
    SwiftlyAdData(
        imageId = adSource?.value ?: "",
        altText = ad.image?.altText ?: "",
        url = ad.image?.densities?.selectDisplayUrl() ?: "",
        actionType = ad.image?.action?.action?.toActionType() ?: DeepLinkType.NONE,
        actionName = ad.image?.action?.name ?: "",
        actionTarget = ad.image?.action?.target ?: "",
        adId = ad.aid,
        adInstanceId = ad.aiid,
        placementId = placementId.ifEmpty { ad.pid },
        aspectRatio = ad.aspectRatio ?: "",
        adSource = ContentSource.XANDR,
        telemetryDimensions = ad.adTelemetry.dimensions.associate { it.key to it.value }.toList().toListOfPairs()
    )
)

/**
 * The when is exhaustive over the three action types, so a new AdActionType value needs a branch
 * here before this compiles.
 */
private fun AdActionType.toActionType(): DeepLinkType = when (this) {
    AdActionType.NONE -> DeepLinkType.NONE; AdActionType.NAVIGATE_URL -> DeepLinkType.NAVIGATE_URL; AdActionType.NAVIGATE_DEEP -> DeepLinkType.NAVIGATE_DEEP
}

/**
 * Carousel settings are fixed: FIXED order, 5000 ms per ad and aspect ratio 2; the ids, placement
 * and telemetry come from the parent.
 */
private fun AdServerAd.toCarouselModel(innerAds: List<AdContent.SwiftlyAd>): AdContent.SwiftlyAdCarousel =
    AdContent.SwiftlyAdCarousel(
        ads = innerAds,
        randomizationStyle = OrderMode.FIXED,
        displayDurationMs = 5000,
        adId = this.ad.aid,
        adInstanceId = this.ad.aiid,
        placementId = this.placementId,
        aspectRatio = 2f,
        telemetryDimensions = this.ad.adTelemetry.dimensions.associate { it.key to it.value }.toList().toListOfPairs()
    )

/**
 * Makes the same choice as toPlacementResult: the first parent with all children, else the first
 * child as a single unit, else EMPTY.
 */
fun AdServeOutput.toPlacement(): AdContent {
    val (inner, outer) = ads.partitionPlacements()
    return when {
        outer.isNotEmpty() -> outer.first().toCarouselOrSingle(inner)
        inner.isNotEmpty() -> inner.first().toAdUnit()
        else -> AdContent.SwiftlyAdEmpty.EMPTY
    }
}

// ── Carousel Mapper ──────────────────────────────────────────────────────

private fun AdServerAd.toCarouselOrSingle(
    innerEventPartitioned: List<AdServerAd>
): AdContent = when {
    // A carousel parent with one child yields that child's unit and with several a carousel. A
    // carousel with no children falls to EMPTY, since only RoundedImageAd parents render their own
    // image.
    this.toAdType() == AdType2.CarouselCollection && innerEventPartitioned.size == 1 ->
        innerEventPartitioned.first().toAdUnit()
    this.toAdType() == AdType2.CarouselCollection && innerEventPartitioned.size > 1 ->
        innerEventPartitioned
            .map { it.toAdUnit() }
            .let { this.toCarouselModel(it) }
    this.toAdType() == AdType2.RoundedImageAd -> this.toAdUnit()
    else -> AdContent.SwiftlyAdEmpty.EMPTY
}

private fun List<AdServerAd>.toPlacementResult(): AdContent {
    val (inner, outer) = partitionPlacements()
    return when {
        outer.isNotEmpty() -> outer.first().toCarouselOrSingle(inner)
        inner.isNotEmpty() -> inner.first().toAdUnit()
        else -> AdContent.SwiftlyAdEmpty.EMPTY
    }
}

private fun AdServerAd.toRowItems(
    innerEventPartitioned: List<AdServerAd>
): List<AdContent> = when {
    // Only map collections expand. Each child is mapped with no children, so it becomes a unit
    // only if it is a RoundedImageAd and otherwise EMPTY. For example, children of types
    // RoundedImageAd and Unknown give [SwiftlyAd, EMPTY].
    this.toAdType() in listOf(AdType2.MapCollection) && innerEventPartitioned.isNotEmpty() ->
        innerEventPartitioned.map { it.toCarouselOrSingle(emptyList()) }
    else -> listOf(this.toCarouselOrSingle(innerEventPartitioned))
}

fun AdServeOutput.toRows(): List<AdContent> {
    // The result always has one item or more. A parent without children is mapped as toPlacement
    // maps it, and with no parent only the first child is mapped.
    val (inner, outer) = ads.partitionPlacements()
    // Rows per child need both a parent and at least one child, so the isNotEmpty check in
    // toRowItems always holds on this path.
    return when {
        outer.isNotEmpty() && inner.isNotEmpty() -> outer.first().toRowItems(inner)
        else -> listOf(ads.toPlacementResult())
    }
}
