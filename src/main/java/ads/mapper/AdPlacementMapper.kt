/*
 * Turns a placement-serve response into the ad models the app shows, either as one item or as a
 * list of rows. Ads whose placement id has no ':' are parents, and ads with an external placement
 * id and sizes are children. Only the first parent is used, and its ad type decides whether the
 * children become a single banner, a carousel, one row each, an interstitial or an empty ad. With
 * no parent, only the first child is mapped.
 */
package ads.mapper

import adtype.AdType2
import ads.model.AdContent
import ads.model.SwiftlyBannerAdData
import com.caltano.platform.swiftlyservice.brandlandingpage.model.AdSize2
import com.caltano.platform.swiftlyservice.ads.model.AdPlacementServeOutput
import com.caltano.platform.swiftlyservice.ads.model.AdPlacementServeOutputAdsInner

/**
 * Matches the raw type string exactly against the enum names, so a null type, a differently cased
 * name or an unknown name all give AdType2.Unknown.
 */
private fun AdPlacementServeOutputAdsInner.toAdType(): AdType2 {
    val type = ad.type ?: ""
    return AdType2.entries.firstOrNull { it.name == type } ?: AdType2.Unknown
}

/**
 * Splits ads into those with an external placement id and sizes (taken from the whole list),
 * and the parent placements whose id has no ':'.
 */
private fun List<AdPlacementServeOutputAdsInner>.partitionPlacements():
    Pair<List<AdPlacementServeOutputAdsInner>, List<AdPlacementServeOutputAdsInner>> {
    val partitioned = partition { ":" in it.placementId }
    // Only the second half of the ':' split is kept and the first is replaced, so a parent that
    // has an external id and sizes also counts as a child.
    return partitioned.copy(
        first = filter { !it.ad.externalPlacementId.isNullOrBlank() && !it.ad.sizes.isNullOrEmpty() },
    )
}

/**
 * Children that did not map to a SwiftlyBannerAd are dropped, so the carousel can hold fewer ads
 * than innerAds; it takes the parent's placement id.
 */
private fun toCarousel(
    inner: AdPlacementServeOutputAdsInner,
    innerAds: List<AdContent>,
    multiRequestTimeout: Int,
): AdContent.SwiftlyBannerAdCarousel =
    AdContent.SwiftlyBannerAdCarousel(
        placementId = inner.placementId,
        ads = innerAds.filterIsInstance<AdContent.SwiftlyBannerAd>().map { it.adPlacementData },
        multiRequestTimeout = multiRequestTimeout,
    )

private fun AdPlacementServeOutputAdsInner.toSingleOrInterstitial(
    backButtonScheme: Int,
    interstitialMinFrequency: Int,
    bannerOption: Int,
    searchTerm: String?,
): AdContent = when (toAdType()) {
    // Every other type, Unknown included, becomes a banner; callers pass children from
    // partitionPlacements, which already have an external id and sizes.
    AdType2.Interstitial -> toInterstitial(backButtonScheme, interstitialMinFrequency)
    else -> toBannerAd(bannerOption, searchTerm)
}

/**
 * A missing external id becomes "" and missing sizes an empty list; bannerOption is carried as the
 * auto-refresh interval in seconds.
 */
private fun AdPlacementServeOutputAdsInner.toBannerAd(
    bannerOption: Int,
    searchTerm: String?,
): AdContent.SwiftlyBannerAd = AdContent.SwiftlyBannerAd(
    SwiftlyBannerAdData(
        placementId = placementId,
        externalPlacementId = ad.externalPlacementId ?: "",
        adSizeList = ad.sizes?.map { AdSize2(width = it.width, height = it.height) } ?: emptyList(),
        categoryId = ad.categoryId,
        searchTerm = searchTerm,
        autoRefreshIntervalInSeconds = bannerOption,
    )
)

/**
 * backButtonScheme is stored as requestTimeout and interstitialMinFrequency as
 * autoCollapseTimeout.
 */
private fun AdPlacementServeOutputAdsInner.toInterstitial(
    backButtonScheme: Int,
    interstitialMinFrequency: Int,
): AdContent.SwiftlyInterstitialAd = AdContent.SwiftlyInterstitialAd(
    placementId = placementId,
    externalPlacementId = ad.externalPlacementId ?: "",
    requestTimeout = backButtonScheme,
    autoCollapseTimeout = interstitialMinFrequency,
)

/**
 * Public single-placement entry; it takes searchTerm first but forwards the arguments in the order
 * toPlacementResult declares.
 */
fun AdPlacementServeOutput.toPlacement(
    searchTerm: String?,
    bannerOption: Int,
    multiRequestTimeout: Int,
    backButtonScheme: Int,
    interstitialMinFrequency: Int,
): AdContent = ads.toPlacementResult(
    bannerOption, searchTerm, multiRequestTimeout, backButtonScheme, interstitialMinFrequency
)

// ── Carousel Mapper ──────────────────────────────────────────────────────

private fun AdPlacementServeOutputAdsInner.toCarouselOrSingle(
    bannerOption: Int,
    searchTerm: String?,
    innerEventPartitioned: List<AdPlacementServeOutputAdsInner>,
    multiRequestTimeout: Int,
    backButtonScheme: Int,
    interstitialMinFrequency: Int,
): AdContent = when {
    // Branch order matters: a carousel parent with one child yields that child as a plain banner
    // that keeps the search term, and with several it yields a carousel whose banners drop it.
    // With no children it falls through to the checks on the parent itself. For example, three
    // qualifying children give one carousel of three banner data.
    toAdType() == AdType2.CarouselCollection && innerEventPartitioned.size == 1 ->
        innerEventPartitioned.first().toBannerAd(bannerOption, searchTerm)
    toAdType() == AdType2.CarouselCollection && innerEventPartitioned.size > 1 ->
        toCarousel(
            this,
            innerEventPartitioned.map { it.toBannerAd(bannerOption, null) },
            multiRequestTimeout,
        )
    // Interstitial is tested before sizes, so an interstitial needs only an external id while a
    // banner needs both id and sizes; anything else is EMPTY.
    !this.ad.externalPlacementId.isNullOrEmpty() && toAdType() == AdType2.Interstitial ->
        toInterstitial(backButtonScheme, interstitialMinFrequency)
    !this.ad.externalPlacementId.isNullOrEmpty() && !this.ad.sizes.isNullOrEmpty() ->
        toBannerAd(bannerOption, searchTerm)
    else -> AdContent.SwiftlyAdEmpty.EMPTY
}

private fun List<AdPlacementServeOutputAdsInner>.toPlacementResult(
    bannerOption: Int,
    searchTerm: String?,
    multiRequestTimeout: Int,
    backButtonScheme: Int,
    interstitialMinFrequency: Int,
): AdContent {
    // inner holds the children and outer the parents.
    val (inner, outer) = partitionPlacements()
    return when {
        // Later parents are ignored, and the whole child list goes to the first one.
        outer.isNotEmpty() -> outer.first().toCarouselOrSingle(
            bannerOption, searchTerm, inner, multiRequestTimeout, backButtonScheme, interstitialMinFrequency
        )
        // Reached only without a parent; toSingleOrInterstitial needs no id check because these
        // children already passed the filter.
        inner.isNotEmpty() -> inner.first().toSingleOrInterstitial(
            backButtonScheme, interstitialMinFrequency, bannerOption, searchTerm
        )
        else -> AdContent.SwiftlyAdEmpty.EMPTY
    }
}

private fun AdPlacementServeOutputAdsInner.toRowItems(
    bannerOption: Int,
    innerEventPartitioned: List<AdPlacementServeOutputAdsInner>,
    multiRequestTimeout: Int,
    backButtonScheme: Int,
    interstitialMinFrequency: Int,
): List<AdContent> = when {
    // Map and list collections give one row per child. Each child is mapped with an empty child
    // list, so it becomes an interstitial or a banner and never EMPTY, because its id and sizes
    // were checked. Two children give two rows. Any other parent type gives one row built from the
    // parent and all children.
    toAdType() in listOf(AdType2.MapCollection, AdType2.ListCollection) && innerEventPartitioned.isNotEmpty() ->
        innerEventPartitioned.map {
            it.toCarouselOrSingle(
                bannerOption, null, emptyList(), multiRequestTimeout, backButtonScheme, interstitialMinFrequency
            )
        }
    else -> listOf(
        this.toCarouselOrSingle(
            bannerOption, null, innerEventPartitioned, multiRequestTimeout, backButtonScheme, interstitialMinFrequency
        )
    )
}

fun AdPlacementServeOutput.toRows(
    bannerOption: Int,
    multiRequestTimeout: Int,
    backButtonScheme: Int,
    interstitialMinFrequency: Int,
): List<AdContent> {
    // The result always has one item or more. A parent with no qualifying children is mapped as
    // toPlacementResult maps it, and with no parent only the first child is mapped.
    val (inner, outer) = ads.partitionPlacements()
    // Rows per child need both a parent and at least one child; on this path the search term is
    // always null.
    return when {
        outer.isNotEmpty() && inner.isNotEmpty() -> outer.first().toRowItems(
            bannerOption, inner, multiRequestTimeout, backButtonScheme, interstitialMinFrequency
        )

        else -> listOf(
            ads.toPlacementResult(bannerOption, null, multiRequestTimeout, backButtonScheme, interstitialMinFrequency)
        )
    }
}
