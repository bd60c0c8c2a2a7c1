package ads

import ads.mapper.toRows
import ads.mapper.toPlacement
import ads.model.AdContent
import ads2.ItemListApi
import app.analytics.events.ScreenName
import app.config.AppConfigProvider
import app.core.getLogger
import errors.ApiError
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.ads.api.DefaultApi
import com.caltano.platform.swiftlyservice.ads.model.AdServeOutput
import kotlinx.serialization.json.Json
import kotlin.random.Random

/**
 * Data source that fetches ad placements from the ads API and converts
 * them into [AdContent] objects.
 */
open class AdsApiDataSource(
    private val configurationProvider: AppConfigProvider,
    private val adsApi: DefaultApi,
) : ItemListApi {


    override suspend fun addItems(
        category: String,
        screenName: ScreenName,
        arrayIds: List<String>,
    ): Result2<Map<String, AdContent>> = Result2.Success(mapOf("" to AdContent.SwiftlyAdEmpty.EMPTY))

    override suspend fun removeItems(
        category: String,
        screenName: ScreenName,
        arrayIds: List<String>,
    ): Result2<Map<String, AdContent>> {
        val siteId = configurationProvider.tenantConfiguration.siteId
        // Ids are sent as one comma-separated value, so ["12", "34"] becomes "12,34"; an empty
        // list sends "".
        val categoryIdsText = arrayIds.joinToString(",")
        // The category argument is passed on as the platform.
        return requestAdPlacement(
            platform = category,
            screenName = screenName,
            siteId = siteId,
            categoryId = categoryIdsText,
        ).map { adServeOutput ->
            // Keyed by placement id; placements without one are stored under ""
            adServeOutput.toRows().associateBy { (it as? AdContent.SwiftlyAd)?.adData?.placementId.orEmpty() }
        }
    }

    /**
     * Fetches a single ad placement and maps it to a [AdContent].
     *
     * @param screenName The screen where this placement is rendered.
     * @param categoryId The category this placement is requested for.
     * @param searchTerm An optional search string sent along with the request.
     * @return A [Result2] containing either the [AdContent]
     *         or an [ApiError] describing the failure.
     */
    override suspend fun updateItem(
        platform: String,
        screenName: ScreenName,
        categoryId: String,
        searchTerm: String?,
    ): Result2<AdContent> {
        val siteId = configurationProvider.tenantConfiguration.siteId
        return requestAdPlacement(
            platform = platform,
            screenName = screenName,
            siteId = siteId,
            categoryId = categoryId,
            searchText = searchTerm,
        )
            .map(AdServeOutput::toPlacement)
    }

    /**
     * Exceptions thrown by the adsApi call itself reach the caller, because that call sits outside
     * the try below.
     */
    suspend fun requestAdPlacement(
        platform: String,
        screenName: ScreenName,
        siteId: String,
        categoryId: String,
        searchText: String? = null,
    ): Result2<AdServeOutput> {
        val response = adsApi.adsV2SiteIdScreenNamePlacementIdGet(
            platform,
            screenName.name,
            siteId,
            categoryId,
            searchText,
        )
        // Only parsing failures are turned into an error result
        return try {
            response.map {
                // A random id links each start and done log line, so interleaved parses can be
                // matched.
                val timingId = Random.nextInt()
                getLogger().v(tag = "Timing") { "HTTP parsing started $timingId" }
                // A new Json configuration is built for each response; isLenient accepts relaxed
                // syntax such as unquoted keys and strings.
                val output = Json {
                    isLenient = true
                    explicitNulls = true
                }
                    .decodeFromString<AdServeOutput>(it.body ?: "")
                getLogger().v(tag = "Timing") { "HTTP parsing done $timingId" }
                output
            }
        } catch (error: Exception) {
            // Any exception thrown while mapping or decoding is wrapped as an ExceptionError.
            Result2.Failure(ApiError.ExceptionError(error))
        }
    }
}
