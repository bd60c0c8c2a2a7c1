/*
 * Fetches challenge and reward store lists through NearbyStoresApi for the banner in the tenant
 * configuration. It decodes the JSON response body into StoreLocationDto lists and maps each one
 * into a NearbyStore. Both fetch paths follow the same order: request, then parse inside a try
 * that turns a thrown exception into ApiError.ParseError, then map the parsed value.
 */
package app.stores

import app.config.AppConfigProvider
import app.core.logger
import errors.ApiError
import app.nearbystores.model.NearbyStore
import app.nearbystores.reward.RemoteDataSource
import app.outcome.Result2
import kotlinx.serialization.builtins.ListSerializer
import com.caltano.platform.swiftlyservice.loyalty.model.StoreLocationDto
import kotlinx.serialization.json.Json
import kotlin.random.Random
import co.touchlab.kermit.Severity
import swiftly.http.ApiHttpResponse as SwiftlyHttpResponse

class NearbyStoresRepository(
    private val nearbyStoresApi: NearbyStoresApi,
    private val configurationProvider: AppConfigProvider
) : RemoteDataSource {

    override suspend fun fetchChallengeStores(
        challengeId: String,
        latitude: Float,
        longitude: Float
    ): Result2<List<NearbyStore>> {
        // The banner id is read from configuration on every call, so a change in tenant
        // configuration applies to the next fetch.
        val response = nearbyStoresApi.getChallengeStores(
            bannerId = resolveBannerId(),
            challengeId = challengeId,
            latitude = latitude,
            longitude = longitude,
            useTenantFilters = true
        )

        // Exceptions thrown while decoding inside the map lambda are caught here and returned as
        // Failure(ApiError.ParseError(e)), so a malformed body does not reach the caller as an
        // exception.
        val parsed: Result2<List<StoreLocationDto>> = try {
            response.map { item: SwiftlyHttpResponse -> parseStores(item, useTenantFilters = true) }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
        return parsed.map { mapStores(it) }
    }

    override suspend fun fetchRewardStores(
        rewardId: String,
        customerId: String,
        latitude: Float,
        longitude: Float
    ): Result2<List<NearbyStore>> {
        val response = nearbyStoresApi.getRewardStores(
            bannerId = resolveBannerId(),
            customerId = customerId,
            rewardId = rewardId,
            latitude = latitude,
            longitude = longitude,
            useTenantFilters = true
        )

        val parsed: Result2<List<StoreLocationDto>> = try {
            response.map { item: SwiftlyHttpResponse -> parseStores(item, useTenantFilters = true) }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
        // Reward stores go through toItemModel and challenge stores through toUiModel; both build
        // NearbyStore from the same fields.
        return parsed.map { mapStoreItems(it) }
    }

    private fun parseStores(response: SwiftlyHttpResponse, useTenantFilters: Boolean): List<StoreLocationDto> {
        // Random id pairing the start and end timing log lines
        val traceId = Random.nextInt()
        val startLogger = logger
        // Checking minSeverity first means the message is only built and sent when verbose logging
        // is enabled.
        if (startLogger.config.minSeverity <= Severity.Verbose) {
            startLogger.processLog(Severity.Verbose, "Timing", null, "HTTP parsing started $traceId")
        }

        // With useTenantFilters true, as both callers pass it, unknown JSON keys are skipped and
        // lenient syntax is accepted; with false, either of these would make decoding throw.
        val jsonRaw: Json = Json {
            ignoreUnknownKeys = useTenantFilters
            isLenient = useTenantFilters
        }
        jsonRaw.serializersModule // result unused
        // A null body is replaced through orEmpty before decoding, and the text must decode as a
        // JSON array of store objects.
        val parsed = jsonRaw.decodeFromString(ListSerializer(StoreLocationDto.serializer()), response.body.orEmpty())

        val doneLogger = logger
        if (doneLogger.config.minSeverity <= Severity.Verbose) {
            doneLogger.processLog(Severity.Verbose, "Timing", null, "HTTP parsing done $traceId")
        }
        return parsed
    }

    private fun mapStores(stores: List<StoreLocationDto>): List<NearbyStore> {
        return stores.map { it.toUiModel() }
    }

    private fun mapStoreItems(stores: List<StoreLocationDto>): List<NearbyStore> {
        return stores.map { it.toItemModel() }
    }

    private fun StoreLocationDto.toUiModel(): NearbyStore {
        // An address1 of "12 Main St" with an address2 of "Unit 4" gives "12 Main St Unit 4"; a
        // null address2 adds nothing and leaves "12 Main St".
        val title = address1 + address2?.let { " $it" }.orEmpty()
        return NearbyStore(bannerStoreId, title, distance)
    }

    private fun StoreLocationDto.toItemModel(): NearbyStore {
        val title = address1 + address2?.let { " $it" }.orEmpty()
        return NearbyStore(bannerStoreId, title, distance)
    }

    private fun resolveBannerId(): String {
        return configurationProvider.tenantConfiguration.bannerId
    }
}
