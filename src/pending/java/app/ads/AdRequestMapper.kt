package app.ads

import ads.model.AdContent
import app.analytics.events.AdsView
import app.analytics.events.Click
import app.analytics.events.ImpressionEvent
import app.config.Platform

/**
 * Arguments are positional, so their order must match the Click constructor's parameter order.
 */
fun AdContent.SwiftlyAd.toCategoryParams(
    categoryId: String,
    platform: Platform,
    adError: String?,
): Click {
    // For a single ad this is adData.adInstanceId, while adInstanceId below holds adData.adId.
    val adPlacementIds = getPlacementName()
    val adInstanceId = adData.adId
    val adErrorId = adData.adErrorId
    val platformId = platform.name
    val adTypeId = adData.adType.name
    return Click(
        categoryId,
        adErrorId,
        adPlacementIds,
        adInstanceId,
        platformId,
        adTypeId,
        adError,
    )
}

/**
 * This reads the same fields in the same positional order as toBrandLandingParams. Only the
 * returned event type differs.
 */
fun AdContent.SwiftlyAd.toLandingTrackingParams(
    brandLandingPageId: String,
    categoryId: String,
    environment: String,
    platform: Platform,
): ImpressionEvent {
    val adPlacementIds = getPlacementName()
    val adInstanceId = adData.adId
    val adErrorId = adData.adErrorId
    val platformId = platform.name
    val adTypeId = adData.adType.name
    return ImpressionEvent(
        categoryId,
        adErrorId,
        adPlacementIds,
        adInstanceId,
        platformId,
        adTypeId,
        environment,
        brandLandingPageId,
    )
}

fun AdContent.SwiftlyAd.toBrandLandingParams(
    brandLandingPageId: String,
    categoryId: String,
    environment: String,
    platform: Platform,
): AdsView {
    val adPlacementIds = getPlacementName()
    val adInstanceId = adData.adId
    val adErrorId = adData.adErrorId
    val platformId = platform.name
    val adTypeId = adData.adType.name
    return AdsView(
        categoryId,
        adErrorId,
        adPlacementIds,
        adInstanceId,
        platformId,
        adTypeId,
        environment,
        brandLandingPageId,
    )
}
