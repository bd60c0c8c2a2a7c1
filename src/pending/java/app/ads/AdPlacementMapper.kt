package app.ads

import ads.model.AdContent
import ads.state.AdImageSource
import app.analytics.events.AdsReceivedEvent
import com.caltano.platform.ui.componentCore.AdActionType
import com.caltano.platform.ui.componentCore.AdAspectRatio
import com.caltano.platform.ui.componentCore.AdLoadingStrategy
import com.caltano.platform.ui.componentCore.AdSize
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState
import com.caltano.platform.ui.componentCore.SwiftlyAdViewState
import com.caltano.platform.ui.componentCore.SwiftlyBannerAdViewState
import com.caltano.platform.ui.componentCore.SwiftlyInterstitialAdViewState
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState

/**
 * totalAdCount counts a carousel as one plus its items, so a carousel of 3 ads reports 4.
 * adPlacementId comes from getPlacementName and adInstanceId from getPlacementId, not from the
 * placementId argument.
 */
fun AdContent.toAdRequest(
    categoryId: String,
    placementId: String,
    environment: String,
    adError: String?,
): AdsReceivedEvent {
    val totalAdCount = countAds()
    val adPlacementId = getPlacementName()
    val adInstanceId = getPlacementId()
    return AdsReceivedEvent(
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
 * Returns null only for SwiftlyAdEmpty. Callbacks pass through unchanged to the view state for
 * each content type.
 */
fun AdContent.toPlacementViewState(
    adImageSources: List<AdImageSource>,
    adsViewed: Map<String, Boolean>,
    onClick: (AdActionType, String, String, String) -> Unit,
    onImpressionEvent: (ImpressionEvent.Params, Int, Int) -> Unit,
    onViewEvent: (ViewEvent.Params, Int) -> Unit,
    onAdComplete: (Boolean) -> Unit,
    userId: String,
    appInstallId: String,
    loadingStrategy: AdLoadingStrategy,
    onAdLoadStart: (String, AdSize) -> Unit,
    onAdLoadSuccess: (String, AdSize) -> Unit,
    onAdLoadFailure: (String, String, RequestError) -> Unit,
    onVisibilityChanged: (String, Boolean) -> Unit,
): SwiftlyAdPlacementViewState? {
    return when (val ad = this) {
        is AdContent.SwiftlyAd -> {
            val placementId = ad.getPlacementId()
            // The matching image source is looked up, but the view state is built without an image file.
            adImageSources.firstOrNull { it.adId == ad.adData.adId }
            // The viewed flag is keyed by the placement id, which is the ad's adId for a single
            // ad. A missing entry counts as not viewed.
            SwiftlyAdPlacementViewState.Single(
                placementId = placementId,
                ad = SwiftlyAdViewState(
                    adId = ad.adData.adId, adUrl = ad.adData.adUrl,
                    imageFile = null,
                    aspectRatio = toAspectRatio(ad.adData.aspectRatio),
                    viewed = adsViewed[ad.getPlacementId()] ?: false,
                ),
                onClick = onClick,
                onImpressionEvent = onImpressionEvent,
                onViewEvent = onViewEvent,
            )
        }

        is AdContent.SwiftlyAdCarousel -> {
            // A carousel placement uses the carousel's own adId, not the combined string that
            // getPlacementId returns for it.
            val placementId = ad.adId
            SwiftlyAdPlacementViewState.Multiple(
                placementId = placementId,
                ads = ad.ads.map { adItem ->
                    // The matching image source is looked up, but the view state is built without an image file.
                    adImageSources.firstOrNull { it.adId == adItem.adData.adId }
                    // Each item's viewed flag is looked up by that item's own adId.
                    SwiftlyAdViewState(
                        adId = adItem.adData.adId, adUrl = adItem.adData.adUrl,
                        imageFile = null,
                        aspectRatio = toAspectRatio(adItem.adData.aspectRatio),
                        viewed = adsViewed[adItem.getPlacementId()] ?: false,
                    )
                },
                onClick = onClick,
                onImpressionEvent = onImpressionEvent,
                onViewEvent = onViewEvent,
            )
        }

        is AdContent.SwiftlyBannerAd -> {
            val placementId = ad.getPlacementId()
            // The single banner's visibility tracker gets no onVisibilityChanged, unlike each
            // banner inside a banner carousel.
            return SwiftlyAdPlacementViewState.SingleBanner(
                placementId = placementId,
                onClick = onClick,
                bannerAdViewState = SwiftlyBannerAdViewState(
                    adId = ad.getPlacementId(),
                    publisherId = ad.adPlacementData.externalPlacementId,
                    adSizes = ad.adPlacementData.adSizeList.map { AdSize(it.width, it.height) },
                    refreshIntervalInSeconds = ad.adPlacementData.autoRefreshIntervalInSeconds,
                    searchMap = ad.adPlacementData.toSearchMap(),
                    visibilityTrackerViewState = SwiftlyVisibilityTrackerViewState(
                        visibilityIdentifier = ad.adPlacementData.externalPlacementId,
                        visibilityPercentage = 0.1f,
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
            // Each banner's adId is its own placementId. The carousel supplies multiRequestTimeout
            // for the whole group.
            return SwiftlyAdPlacementViewState.MultipleBanner(
                placementId = placementId,
                onClick = onClick,
                bannerAdViewStates = ad.ads.map { adContent ->
                    SwiftlyBannerAdViewState(
                        adId = adContent.adPlacementData.placementId,
                        publisherId = adContent.adPlacementData.externalPlacementId,
                        adSizes = adContent.adPlacementData.adSizeList.map {
                            AdSize(
                                it.width,
                                it.height
                            )
                        },
                        refreshIntervalInSeconds = adContent.adPlacementData.autoRefreshIntervalInSeconds,
                        searchMap = adContent.adPlacementData.toSearchMap(),
                        visibilityTrackerViewState = SwiftlyVisibilityTrackerViewState(
                            visibilityIdentifier = adContent.adPlacementData.externalPlacementId,
                            visibilityPercentage = 0.1f,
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
            // An empty segmentIds list yields an empty targeting map, not a key with an empty
            // list.
            SwiftlyAdPlacementViewState.Interstitial(
                placementId = placementId,
                ad = SwiftlyInterstitialAdViewState(
                    adInterstitialId = ad.getPlacementId(),
                    adInstanceId = ad.adInstanceId,
                    categoryId = ad.categoryId,
                    brandLandingPageId = ad.brandLandingPageId,
                    adCategoryList = ad.segmentIds.toTargetingMap(),
                ),
                onClick = onClick,
                onAdComplete = onAdComplete,
                userId = userId,
                appInstallId = appInstallId,
                onAdLoadStart = onAdLoadStart,
                onAdLoadSuccess = onAdLoadSuccess,
                onAdLoadFailure = onAdLoadFailure,
                onImpressionEvent = onImpressionEvent
            )
        }

        // SwiftlyAdEmpty is matched as an object, without "is", and renders no placement.
        AdContent.SwiftlyAdEmpty -> {
            null
        }
    }
}

/**
 * Any other string falls back to TwoToOne, the same result as "2:1". For example, "16:9" gives
 * TwoToOne.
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
 * Only plain ads and carousel items can be found. singleOrNull returns null when no item matches
 * and also when two carousel items share the id.
 */
fun AdContent.findAdById(adId: String): AdContent.SwiftlyAd? {
    return when (this) {
        is AdContent.SwiftlyAd -> this.takeIf { it.adData.adId == adId }
        is AdContent.SwiftlyAdCarousel -> this.ads.singleOrNull { it.adData.adId == adId }
        AdContent.SwiftlyAdEmpty -> null
        is AdContent.SwiftlyBannerAd -> null
        is AdContent.SwiftlyBannerAdCarousel -> null
        is AdContent.SwiftlyInterstitialAd -> null
    }
}

/**
 * For a non-empty carousel, the item adIds plus the carousel adId at the end are rendered with
 * List.toString. Items "a" and "b" with carousel "c" give "[a, b, c]", and an empty carousel gives
 * just "c".
 */
fun AdContent.getPlacementId(): String =
    when (this) {
        is AdContent.SwiftlyAdCarousel -> {
            val mixedIds = ads.map { ad -> ad.adData.adId }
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
        // Empty content adds nothing. A banner carousel of 2 banners counts 3.
        AdContent.SwiftlyAdEmpty -> 0
        is AdContent.SwiftlyBannerAdCarousel -> 1 + this.ads.size
    }

/**
 * This has the same shape as getPlacementId but uses adInstanceId for plain ads and carousels.
 * Item instances "x" and "y" with carousel "z" give "[x, y, z]".
 */
fun AdContent.getPlacementName(): String =
    when (this) {
        is AdContent.SwiftlyAdCarousel -> {
            val mixedIds = ads.map { ad -> ad.adData.adInstanceId }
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
