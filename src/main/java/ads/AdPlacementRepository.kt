/*
 * Fetches ad placements from the ads service and converts them into AdContent for the ItemListApi
 * methods. Each public method calls requestPlacements with the screen, category and tenant site
 * id. On success, it maps the parsed AdPlacementServeOutput using timing values from the Xandr ads
 * config. addItems sends its items as a search term, while removeItems and updateItem send segment
 * ids. Decoding exceptions become ApiError.ExceptionError failures instead of being thrown.
 */
package ads

import ads.mapper.toPlacement
import ads.mapper.toRows
import ads.model.AdContent
import app.analytics.events.ScreenName
import app.config.AppConfigProvider
import app.core.logger
import errors.ApiError
import app.outcome.Result2
import ads2.ItemListApi
import co.touchlab.kermit.Severity
import com.caltano.platform.framework.config.XandrAdsConfig
import com.caltano.platform.swiftlyservice.ads.api.DefaultApi
import com.caltano.platform.swiftlyservice.ads.model.AdPlacementServeOutput
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlin.random.Random
import swiftly.http.ApiHttpResponse as SwiftlyHttpResponse

internal class AdPlacementRepository(
    private val configurationProvider: AppConfigProvider,
    private val adsApi: DefaultApi,
    private val segmentApi: com.caltano.platform.swiftlyservice.adsegments.api.DefaultApi,
) : ItemListApi {

    /**
     * Items are joined with commas, so ["milk","eggs"] becomes "milk,eggs", and an empty list
     * sends an empty search term.
     */
    override suspend fun addItems(
        categoryId: String,
        screen: ScreenName,
        items: List<String>,
    ): Result2<Map<String, AdContent>> {
        return requestPlacements(
                categoryId = categoryId,
                screen = screen,
                siteId = configurationProvider.tenantConfiguration.siteId,
                searchTerm = items.joinToString(","),
            )
            .map {
                // Content that is not a SwiftlyBannerAd, or has a null placementId, is keyed by
                // the empty string; associateBy keeps the last element for a repeated key, so only
                // one such entry survives.
                resolveAdPlacements(
                        adPlacementServeOutput = it,
                        adsConfig = configurationProvider.adsConfiguration.xandrAdsConfig,
                    )
                    .associateBy { content ->
                        when (content) {
                            is AdContent.SwiftlyBannerAd -> content.adPlacementData?.placementId
                            else -> null
                        } ?: ""
                    }
            }
    }

    /**
     * Same flow as addItems, but the joined items go out as segment ids and no search term is
     * sent.
     */
    override suspend fun removeItems(
        categoryId: String,
        screen: ScreenName,
        items: List<String>,
    ): Result2<Map<String, AdContent>> {
        return requestPlacements(
                categoryId = categoryId,
                screen = screen,
                siteId = configurationProvider.tenantConfiguration.siteId,
                segmentIds = items.joinToString(","),
            )
            .map {
                // Keyed by placementId, as in addItems.
                resolveAdPlacements(
                        adPlacementServeOutput = it,
                        adsConfig = configurationProvider.adsConfiguration.xandrAdsConfig,
                    )
                    .associateBy { content ->
                        when (content) {
                            is AdContent.SwiftlyBannerAd -> content.adPlacementData?.placementId
                            else -> null
                        } ?: ""
                    }
            }
    }

    /**
     * Returns one placement rather than a map; a failure from requestPlacements passes through
     * unchanged.
     */
    override suspend fun updateItem(
        categoryId: String,
        screen: ScreenName,
        segmentIds: String,
        placementId: String?,
    ): Result2<AdContent> {
        return requestPlacements(
                categoryId = categoryId,
                screen = screen,
                siteId = configurationProvider.tenantConfiguration.siteId,
                segmentIds = segmentIds,
            )
            .map {
                val adsConfig = configurationProvider.adsConfiguration.xandrAdsConfig
                // placementId is handed to the mapper as searchTerm, and the four config values
                // are passed in the same order as in resolveAdPlacements.
                it.toPlacement(
                    searchTerm = placementId,
                    bannerOption =
                        adsConfig.autoRefreshIntervalInSeconds,
                    multiRequestTimeout =
                        adsConfig.multiRequestTimeoutInSeconds,
                    backButtonScheme =
                        adsConfig.interstitialRequestTimeoutInSeconds,
                    interstitialMinFrequency =
                        adsConfig.interstitialAutoCollapseTimeoutInSeconds,
                )
            }
    }

    /**
     * Each caller sets at most one of segmentIds and searchTerm; they are sent as the ca and idx
     * parameters.
     */
    private suspend fun requestPlacements(
        categoryId: String,
        screen: ScreenName,
        siteId: String,
        segmentIds: String? = null,
        searchTerm: String? = null,
    ): Result2<AdPlacementServeOutput> {
        // Only the parsing below is inside try, so an exception thrown by adsPlacementsGet itself
        // reaches the caller.
        val response = adsApi
            .adsPlacementsGet(
                asn = screen.name,
                placement = categoryId,
                siteId = siteId,
                ca = segmentIds,
                idx = searchTerm,
            )
        // Parsing failures are returned as an error result instead of being thrown.
        return try {
            response.map(ResponseParser(ignoreUnknown = true, coerceInput = true))
        } catch (exception: Exception) {
            Result2.Failure(ApiError.ExceptionError(exception))
        }
    }

    private fun resolveAdPlacements(
        adPlacementServeOutput: AdPlacementServeOutput,
        adsConfig: XandrAdsConfig,
    ): List<AdContent> {
        return adPlacementServeOutput.toRows(
            bannerOption = adsConfig.autoRefreshIntervalInSeconds,
            multiRequestTimeout = adsConfig.multiRequestTimeoutInSeconds,
            backButtonScheme =
                adsConfig.interstitialRequestTimeoutInSeconds,
            interstitialMinFrequency =
                adsConfig.interstitialAutoCollapseTimeoutInSeconds,
        )
    }

    /**
     * Implements the function type so an instance can be passed straight to map.
     */
    private class ResponseParser(
        private val ignoreUnknown: Boolean = true,
        private val coerceInput: Boolean = true,
    ) : (SwiftlyHttpResponse) -> AdPlacementServeOutput {
        override fun invoke(httpResponse: SwiftlyHttpResponse): AdPlacementServeOutput =
            parseResponse(httpResponse)

        private fun parseResponse(it: SwiftlyHttpResponse): AdPlacementServeOutput {
            // The random id pairs the start and done log lines of the same parse.
            val timingId = Random.nextInt()
            // Checking the minimum severity first skips building the message when verbose logging
            // is off.
            if (logger.config.minSeverity <= Severity.Verbose)
                logger.processLog(Severity.Verbose, "Timing", null, "HTTP parsing started ${timingId}")
            // A new Json instance is built for each parse, and a null body is decoded as empty
            // text. Any decoding exception is caught in requestPlacements.
            val result = Json {
                    configureJson()
                }
                .decodeFromString(AdPlacementServeOutput.serializer(), it.body ?: "")
            if (logger.config.minSeverity <= Severity.Verbose)
                logger.processLog(Severity.Verbose, "Timing", null, "HTTP parsing done ${timingId}")
            return result
        }

        /**
         * ignoreUnknownKeys skips response fields the model lacks, and coerceInputValues replaces
         * invalid input, such as null for a non-null field that has a default, with that default.
         */
        private fun JsonBuilder.configureJson() {
            ignoreUnknownKeys = ignoreUnknown
            coerceInputValues = coerceInput
        }
    }
}
