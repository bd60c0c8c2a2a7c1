/*
 * Builds the click, impression and view analytics events for one plain ad. The three builders
 * derive the same five values from the ad and the platform and differ only in the event type and
 * in the trailing strings; the AdRequestMapper object forwards to them.
 */
package app.ads

import ads.model.AdContent
import app.analytics.events.AdsView
import app.analytics.events.Click
import app.analytics.events.Impression
import app.config.Platform

/**
 * Fills the event by position: the caller's category id, the ad's placementId, its instance id
 * from getPlacementName, its ad id, the platform and ad-source names, then adError.
 */
fun AdContent.SwiftlyAd.toCategoryParams(
    categoryId: String,
    platform: Platform,
    adError: String?,
): Click {
    val adPlacementIds = getPlacementName()
    val adInstanceId = adData.adId
    val adErrorId = adData.placementId
    val platformId = platform.name
    val adTypeId = adData.adSource.name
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
 * Same leading fields as the click event, with environment and landing-page id appended in place
 * of an error.
 */
internal fun AdContent.SwiftlyAd.toLandingTrackingParams(
    brandLandingPageId: String,
    categoryId: String,
    environment: String,
    platform: Platform,
): Impression {
    val adPlacementIds = getPlacementName()
    val adInstanceId = adData.adId
    val adErrorId = adData.placementId
    val platformId = platform.name
    val adTypeId = adData.adSource.name
    return Impression(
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
    val adErrorId = adData.placementId
    val platformId = platform.name
    val adTypeId = adData.adSource.name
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

/** The tracking mappers as the ad placement view model calls them. */
object AdRequestMapper {
    /**
     * advertId fills the category slot and brandId the adError slot.
     */
    fun toCategoryParams(swiftlyAdData: AdContent.SwiftlyAd, advertId: String, appPlatform: Platform, brandId: String?): Click =
        swiftlyAdData.toCategoryParams(advertId, appPlatform, brandId)

    internal fun toLandingTrackingParams(swiftlyAdData: AdContent.SwiftlyAd, brandId: String, advertId: String, environment: String, appPlatform: Platform) =
        swiftlyAdData.toLandingTrackingParams(brandId, advertId, environment, appPlatform)

    fun toBrandLandingParams(swiftlyAdData: AdContent.SwiftlyAd, brandId: String, advertId: String, environment: String, appPlatform: Platform): AdsView =
        swiftlyAdData.toBrandLandingParams(brandId, advertId, environment, appPlatform)
}
