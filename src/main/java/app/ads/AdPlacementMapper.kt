/*
 * Turns ad content from the ads model into analytics events and into placement view states for the
 * UI component layer. Each function switches over the AdContent variants: plain ads and ad
 * carousels carry their own ids, banner ads and banner carousels carry external placement data,
 * interstitials carry timeouts, and the empty variant maps to null, an empty id or a count of
 * zero. getPlacementId and getPlacementName build the identifiers that the event fields and the
 * view-state ids are made from. The AdPlacementMapper object only forwards to these extension
 * functions.
 */
package app.ads

import ads.model.AdContent
import url.IdentifiableURLString
import app.analytics.events.AdsReceived
import com.caltano.platform.ui.componentCore.AdActionType
import com.caltano.platform.ui.componentCore.AdAspectRatio
import com.caltano.platform.ui.componentCore.AdLoadingStrategy
import com.caltano.platform.ui.componentCore.AdSize
import com.caltano.platform.ui.componentCore.AdType
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState
import com.caltano.platform.ui.componentCore.SwiftlyAdViewState
import com.caltano.platform.ui.componentCore.SwiftlyBannerAdViewState
import com.caltano.platform.ui.componentCore.SwiftlyInterstitialAdViewState
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState

/**
 * Packs the count and ids into an AdsReceived event: the joined instance ids from getPlacementName
 * go in the slot after the count, the joined ad ids from getPlacementId follow, and the caller's
 * strings pass through unchanged.
 */
internal fun AdContent.toAdRequest(
    categoryId: String,
    placementId: String,
    environment: String,
    adError: String?,
): AdsReceived {
    // A carousel of three ads counts 4 here, and the empty variant counts 0.
    val totalAdCount = countAds()
    val adPlacementId = getPlacementName()
    val adInstanceId = getPlacementId()
    return AdsReceived(
        categoryId,
        placementId,
        totalAdCount,
        adPlacementId,
        adInstanceId,
        environment,
        adError,
    )
}

/**
 * Builds the view state per AdContent variant and hands every callback straight to it, so nothing
 * is invoked here. Returns null only for the empty variant, which callers must treat as nothing to
 * show.
 */
fun AdContent.toPlacementViewState(
    adImageSources: List<Any>,
    adsViewed: Map<String, Boolean>,
    onClick: (String, String, AdActionType, AdType) -> Unit,
    onImpressionEvent: (String, String?, String?) -> Unit,
    onViewEvent: (String, Boolean) -> Unit,
    onAdComplete: (String) -> Unit,
    userId: String,
    appInstallId: String,
    loadingStrategy: AdLoadingStrategy,
    onAdLoadStart: (String, String) -> Unit,
    onAdLoadSuccess: (String, String) -> Unit,
    onAdLoadFailure: (String, String, String) -> Unit,
    onVisibilityChanged: (String, Boolean) -> Unit,
): SwiftlyAdPlacementViewState? {
    return when (val ad = this) {
        is AdContent.SwiftlyAd -> {
            // For a plain ad this is its ad id, which also keys adsViewed below; an id missing
            // from the map reads as not viewed.
            val placementId = ad.getPlacementId()
            // The matching image source is looked up, but the view state is built without an image file.
            adImageSources.filterIsInstance<IdentifiableURLString>().firstOrNull { it.id == ad.adData.adId }
            SwiftlyAdPlacementViewState.Single(
                id = placementId,
                ad = SwiftlyAdViewState(
                    id = ad.adData.adId, url = ad.adData.url,
                    image = null,
                    aspectRatio = toAspectRatio(ad.adData.aspectRatio),
                    isViewed = adsViewed[ad.getPlacementId()] ?: false,
                ),
                onClick = onClick,
                onImpressionEvent = onImpressionEvent,
                onViewEvent = onViewEvent,
            )
        }

        is AdContent.SwiftlyAdCarousel -> {
            // The carousel's own adId names the placement, not the combined string getPlacementId
            // makes. Items that are not plain ads are dropped by the filter below, so a carousel
            // holding none gives an empty ads list.
            val placementId = ad.adId
            SwiftlyAdPlacementViewState.Multiple(
                id = placementId,
                ads = ad.ads.filterIsInstance<AdContent.SwiftlyAd>().map { adItem ->
                    // The matching image source is looked up, but the view state is built without an image file.
                    adImageSources.filterIsInstance<IdentifiableURLString>().firstOrNull { it.id == adItem.adData.adId }
                    SwiftlyAdViewState(
                        id = adItem.adData.adId, url = adItem.adData.url,
                        image = null,
                        aspectRatio = toAspectRatio(adItem.adData.aspectRatio),
                        isViewed = adsViewed[adItem.getPlacementId()] ?: false,
                    )
                },
                onClick = onClick,
                onImpressionEvent = onImpressionEvent,
                onViewEvent = onViewEvent,
            )
        }

        is AdContent.SwiftlyBannerAd -> {
            val placementId = ad.getPlacementId()
            // The internal placement id names the state, while externalPlacementId is what the
            // banner loads and what its visibility tracker is keyed on. Sizes with a null width or
            // height become 0, so a size of (320, null) maps to AdSize(320, 0). This single
            // banner's tracker is given no onVisibilityChanged callback.
            return SwiftlyAdPlacementViewState.SingleBanner(
                id = placementId,
                onClick = onClick,
                bannerState = SwiftlyBannerAdViewState(
                    id = ad.getPlacementId(),
                    placementId = ad.adPlacementData.externalPlacementId,
                    adSizeList = ad.adPlacementData.adSizeList.map { AdSize(it.width ?: 0, it.height ?: 0) },
                    autoRefreshIntervalInSeconds = ad.adPlacementData.autoRefreshIntervalInSeconds,
                    customKeywords = ad.adPlacementData.toSearchMap(),
                    visibilityTrackerViewState = SwiftlyVisibilityTrackerViewState(
                        id = ad.adPlacementData.externalPlacementId,
                        minimumVisibilityPercentage = 0.1f,
                    ),
                    loadingStrategy = loadingStrategy
                ),
                userId = userId,
                appInstallId = appInstallId,
                onAdLoadStart = onAdLoadStart,
                onAdLoadSuccess = onAdLoadSuccess,
                onAdLoadFailure = onAdLoadFailure,
                onImpressionEvent = onImpressionEvent
            )
        }

        is AdContent.SwiftlyBannerAdCarousel -> {
            val placementId = ad.getPlacementId()
            // Each item becomes its own banner state built like the single banner but from the
            // item's data, and only here is onVisibilityChanged handed to the visibility trackers.
            // The carousel's multiRequestTimeout is passed on once for the whole group.
            return SwiftlyAdPlacementViewState.MultipleBanner(
                id = placementId,
                onClick = onClick,
                bannerStateList = ad.ads.map { adContent ->
                    SwiftlyBannerAdViewState(
                        id = adContent.placementId,
                        placementId = adContent.externalPlacementId,
                        adSizeList = adContent.adSizeList.map {
                            AdSize(
                                it.width ?: 0,
                                it.height ?: 0
                            )
                        },
                        autoRefreshIntervalInSeconds = adContent.autoRefreshIntervalInSeconds,
                        customKeywords = adContent.toSearchMap(),
                        visibilityTrackerViewState = SwiftlyVisibilityTrackerViewState(
                            id = adContent.externalPlacementId,
                            minimumVisibilityPercentage = 0.1f,
                            onVisibilityChanged = onVisibilityChanged,
                        ),
                        loadingStrategy = loadingStrategy
                    )
                },
                userId = userId,
                appInstallId = appInstallId,
                multiRequestTimeout = ad.multiRequestTimeout,
                onAdLoadStart = onAdLoadStart,
                onAdLoadSuccess = onAdLoadSuccess,
                onAdLoadFailure = onAdLoadFailure,
                onImpressionEvent = onImpressionEvent,
            )
        }

        is AdContent.SwiftlyInterstitialAd -> {
            val placementId = ad.getPlacementId()
            // Segment ids become the keywords through toTargetingMap, so an empty list sends no
            // targeting key at all. onAdComplete is wired only for this variant.
            SwiftlyAdPlacementViewState.Interstitial(
                id = placementId,
                interstitialState = SwiftlyInterstitialAdViewState(
                    // The ad unit the component loads, as for banners.
                    placementId = ad.externalPlacementId,
                    requestTimeout = ad.requestTimeout,
                    autoCollapseTimeout = ad.autoCollapseTimeout,
                    customKeywords = ad.segmentIds.toTargetingMap(),
                ),
                onClick = onClick,
                onCompleteEvent = onAdComplete,
                userId = userId,
                appInstallId = appInstallId,
                onAdLoadStart = onAdLoadStart,
                onAdLoadSuccess = onAdLoadSuccess,
                onAdLoadFailure = onAdLoadFailure,
                onImpressionEvent = onImpressionEvent
            )
        }

        // The empty variant is the only case that yields no view state.
        AdContent.SwiftlyAdEmpty -> {
            null
        }
    }
}

/**
 * Maps the ratio text to the enum; any unlisted text, such as "3:2", falls back to TwoToOne.
 */
private fun toAspectRatio(value: String): AdAspectRatio {
    return when (value) {
        "1:1" -> AdAspectRatio.OneToOne
        "2:1" -> AdAspectRatio.TwoToOne
        "4:1" -> AdAspectRatio.FourToOne
        else -> AdAspectRatio.TwoToOne
    }
}

/**
 * Finds the plain ad with the given id inside a single ad or an ad carousel; banner, interstitial
 * and empty content never match. In a carousel singleOrNull gives null both when no item matches
 * and when two items share the id.
 */
fun AdContent.findAdById(adId: String): AdContent.SwiftlyAd? {
    return when (this) {
        is AdContent.SwiftlyAd -> this.takeIf { it.adData.adId == adId }
        is AdContent.SwiftlyAdCarousel -> this.ads.filterIsInstance<AdContent.SwiftlyAd>().singleOrNull { it.adData.adId == adId }
        AdContent.SwiftlyAdEmpty -> null
        is AdContent.SwiftlyBannerAd -> null
        is AdContent.SwiftlyBannerAdCarousel -> null
        is AdContent.SwiftlyInterstitialAd -> null
    }
}

/**
 * For a carousel with plain ads "a" and "b" and adId "c", the list [a, b, c] is turned into the
 * string "[a, b, c]"; with no plain ads inside, the result is just "c". The empty variant gives an
 * empty string.
 */
fun AdContent.getPlacementId(): String =
    when (this) {
        is AdContent.SwiftlyAdCarousel -> {
            val mixedIds = ads.filterIsInstance<AdContent.SwiftlyAd>().map { ad -> ad.adData.adId }
            if (mixedIds.isNotEmpty()) {
                (mixedIds + this.adId).toString()
            } else {
                adId
            }
        }

        is AdContent.SwiftlyAd -> this.adData.adId
        is AdContent.SwiftlyInterstitialAd -> this.placementId
        is AdContent.SwiftlyBannerAd -> this.adPlacementData.placementId
        is AdContent.SwiftlyAdEmpty -> ""
        is AdContent.SwiftlyBannerAdCarousel -> this.placementId
    }

// Carousels count themselves as one in addition to their ads.
fun AdContent.countAds(): Int =
    when (this) {
        is AdContent.SwiftlyAdCarousel -> 1 + this.ads.size
        is AdContent.SwiftlyAd -> 1
        is AdContent.SwiftlyInterstitialAd -> 1
        is AdContent.SwiftlyBannerAd -> 1
        // Empty content counts no ads, while a banner carousel of two banners counts 3.
        AdContent.SwiftlyAdEmpty -> 0
        is AdContent.SwiftlyBannerAdCarousel -> 1 + this.ads.size
    }

/**
 * Same shape as getPlacementId but built from ad instance ids, so a carousel gives a bracketed
 * list of its items' instance ids ending with its own. Interstitials, banners and banner carousels
 * give the same value as getPlacementId.
 */
fun AdContent.getPlacementName(): String =
    when (this) {
        is AdContent.SwiftlyAdCarousel -> {
            val mixedIds = ads.filterIsInstance<AdContent.SwiftlyAd>().map { ad -> ad.adData.adInstanceId }
            if (mixedIds.isNotEmpty()) {
                (mixedIds + this.adInstanceId).toString()
            } else {
                adInstanceId
            }
        }

        is AdContent.SwiftlyAd -> this.adData.adInstanceId
        is AdContent.SwiftlyInterstitialAd -> this.placementId
        is AdContent.SwiftlyBannerAd -> this.adPlacementData.placementId
        is AdContent.SwiftlyAdEmpty -> ""
        is AdContent.SwiftlyBannerAdCarousel -> this.placementId
    }

/** The mapper as the ad placement view model calls it. */
object AdPlacementMapper {
    /**
     * The object's methods only forward to the extension functions above, under the names its
     * caller uses.
     */
    fun getPlacementId(content: AdContent): String = content.getPlacementId()

    fun findAdById(content: AdContent, adId: String): AdContent.SwiftlyAd? = content.findAdById(adId)

    /**
     * The brand argument fills the adError slot of the event.
     */
    internal fun toAdsLoadedEvent(content: AdContent, categoryId: String, placementId: String, environment: String, brand: String?) =
        content.toAdRequest(categoryId, placementId, environment, brand)

    /**
     * Arguments pass on by position: accessToken becomes userId and onAdRendered becomes
     * onVisibilityChanged, so it fires only for banner carousel items.
     */
    fun toPlacementViewState(
        placementData: AdContent,
        adImageResources: List<Any>,
        adsViewed: Map<String, Boolean>,
        dispatchAdClicked: (String, String, AdActionType, AdType) -> Unit,
        dispatchAdImpressed: (String, String?, String?) -> Unit,
        dispatchAdView: (String, Boolean) -> Unit,
        dispatchAdCompleted: (String) -> Unit,
        accessToken: String,
        appInstallId: String,
        loadingStrategy: AdLoadingStrategy,
        onAdLoadStart: (String, String) -> Unit,
        onAdLoadSuccess: (String, String) -> Unit,
        onAdLoadFailure: (String, String, String) -> Unit,
        onAdRendered: (String, Boolean) -> Unit,
    ): SwiftlyAdPlacementViewState? = placementData.toPlacementViewState(
        adImageResources, adsViewed, dispatchAdClicked, dispatchAdImpressed, dispatchAdView, dispatchAdCompleted,
        accessToken, appInstallId, loadingStrategy, onAdLoadStart, onAdLoadSuccess, onAdLoadFailure, onAdRendered,
    )
}
