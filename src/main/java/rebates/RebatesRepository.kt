/*
 * Fetches which US state a store's active rebates belong to by calling the rebates API with the
 * tenant's banner id and the store id. It then decodes the response body into a RebatesResponse
 * and keeps only its state code.
 */
package rebates

import errors.ApiError
import app.config.AppConfigProvider
import app.core.getLogger
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesActiveRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.model.RebatesResponse
import kotlin.random.Random
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class RebatesRepository(
    private val configurationProvider: AppConfigProvider,
    private val rebatesActiveRoutesApi: RebatesActiveRoutesApi
) : RebatesDataSource {
    private fun resolveBannerId(): String {
        return configurationProvider.tenantConfiguration.bannerId
    }

    private fun RebatesResponse.extractStateCode(): String? {
        return usState?.value
    }

    override suspend fun fetchActiveRebateState(storeId: String): Result2<String?> {
        // The banner id is read from tenant configuration on each call.
        val response = rebatesActiveRoutesApi.rebatesActiveBannerIdStoreStoreIdGet(resolveBannerId(), storeId)
        val parsed: Result2<RebatesResponse> = try {
            response.map {
                run {
                    // Random id pairs the start and done log lines of one parse
                    val _traceId = Random.nextInt()
                    getLogger().v(tag = "Timing") { "HTTP parsing started $_traceId" }
                    // Both builder flags are switched on
                    val json = Json {
                        ignoreUnknownKeys = true
                        coerceInputValues = true
                    }
                    // A null body becomes an empty string, which cannot be decoded and throws.
                    val _result = json.decodeFromString<RebatesResponse>(it.body.orEmpty())
                    getLogger().v(tag = "Timing") { "HTTP parsing done $_traceId" }
                    _result
                }
            }
        } catch (e: Exception) {
            // Any exception thrown in the try block, such as a decoding error, becomes an
            // unexpected API error.
            Result2.Failure(ApiError.Unexpected(e))
        }
        // The result holds null when the response has no usState or its value is null.
        return parsed.map { it.extractStateCode() }
    }
}
