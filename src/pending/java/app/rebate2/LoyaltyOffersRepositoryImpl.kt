package app.rebate2

import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActiveDisplay
import com.caltano.platform.swiftlyservice.loyalty.model.RebatesResponse
import com.caltano.platform.swiftlyservice.taxonomy.model.CouponCategoryDto
import errors.ApiError
import http.HttpResponse
import kotlin.random.Random
import kotlinx.serialization.json.Json
import logging.profilingLogger
import app.outcome.Result2

/**
 * Implementation of loyalty offers repository.
 */
internal class LoyaltyOffersRepositoryImpl(
    private val rebatesApi: RebateApi,
) {

    // =========================================================================
    // Active Offers
    // =========================================================================

    /**
     * Decodes a single RebateActiveDisplay from the response body,
     * logging the start and end of parsing.
     */
    private class RebateActiveDisplayParser(
        private val ignoreUnknownKeys: Boolean,
        private val coerceInputValues: Boolean,
    ) : (HttpResponse) -> RebateActiveDisplay {

        override fun invoke(response: HttpResponse): RebateActiveDisplay {
            // Only pairs the "started" and "done" log lines. Random values can repeat, so it is
            // not a unique request id.
            val reqId = Random.nextInt()
            profilingLogger.v(tag = "Timing") { "HTTP parsing started $reqId" }
            // Copied into locals because inside the Json builder below, the bare names would
            // resolve to the builder's own properties, and the assignment would set each one to
            // itself.
            val ignoreUnknown = ignoreUnknownKeys
            val coerceValues = coerceInputValues
            // A missing body is parsed as an empty string
            val text = response.body ?: ""
            // A new Json instance is built on every call, using this parser's two flags.
            val parser = Json {
                ignoreUnknownKeys = ignoreUnknown
                coerceInputValues = coerceValues
            }
            // An empty body fails to decode and throws. The exception propagates to the caller,
            // and the "done" line is then never logged.
            val result = parser.decodeFromString<RebateActiveDisplay>(text)
            profilingLogger.v(tag = "Timing") { "HTTP parsing done $reqId" }
            return result
        }
    }

    /**
     * Decodes a list of RebateActiveDisplay from the response body.
     */
    private class RebateActiveDisplayListParser(
        private val ignoreUnknownKeys: Boolean,
        private val coerceInputValues: Boolean,
    ) : (HttpResponse) -> List<RebateActiveDisplay> {

        /**
         * Same steps as the single-item parser, but the body must be a JSON array.
         */
        override fun invoke(response: HttpResponse): List<RebateActiveDisplay> {
            val reqId = Random.nextInt()
            profilingLogger.v(tag = "Timing") { "HTTP parsing started $reqId" }
            val ignoreUnknown = ignoreUnknownKeys
            val coerceValues = coerceInputValues
            val text = response.body ?: ""
            val parser = Json {
                ignoreUnknownKeys = ignoreUnknown
                coerceInputValues = coerceValues
            }
            val result = parser.decodeFromString<List<RebateActiveDisplay>>(text)
            profilingLogger.v(tag = "Timing") { "HTTP parsing done $reqId" }
            return result
        }
    }

    // =========================================================================
    // User Rebates
    // =========================================================================

    /**
     * Decodes a RebatesResponse from the response body.
     */
    private class RebatesResponseParser(
        private val ignoreUnknownKeys: Boolean,
        private val coerceInputValues: Boolean,
    ) : (HttpResponse) -> RebatesResponse {

        /**
         * Same steps as the other parsers, decoding one RebatesResponse.
         */
        override fun invoke(response: HttpResponse): RebatesResponse {
            val reqId = Random.nextInt()
            profilingLogger.v(tag = "Timing") { "HTTP parsing started $reqId" }
            val ignoreUnknown = ignoreUnknownKeys
            val coerceValues = coerceInputValues
            val text = response.body ?: ""
            val parser = Json {
                ignoreUnknownKeys = ignoreUnknown
                coerceInputValues = coerceValues
            }
            val result = parser.decodeFromString<RebatesResponse>(text)
            profilingLogger.v(tag = "Timing") { "HTTP parsing done $reqId" }
            return result
        }
    }

    // =========================================================================
    // Coupon Category Lookup
    // =========================================================================

    private class CouponCategoryListParser(
        private val ignoreUnknownKeys: Boolean,
        private val coerceInputValues: Boolean,
    ) : (HttpResponse) -> List<CouponCategoryDto> {

        /**
         * Same steps as the other parsers. The category lookup calls it with both flags on.
         */
        override fun invoke(response: HttpResponse): List<CouponCategoryDto> {
            val reqId = Random.nextInt()
            profilingLogger.v(tag = "Timing") { "HTTP parsing started $reqId" }
            val ignoreUnknown = ignoreUnknownKeys
            val coerceValues = coerceInputValues
            val text = response.body ?: ""
            val parser = Json {
                ignoreUnknownKeys = ignoreUnknown
                coerceInputValues = coerceValues
            }
            val result = parser.decodeFromString<List<CouponCategoryDto>>(text)
            profilingLogger.v(tag = "Timing") { "HTTP parsing done $reqId" }
            return result
        }
    }

    /**
     * Pairs an active rebate with its coupon category from the taxonomy.
     * If the categories can't be loaded or parsed, the reward is still
     * returned with category=null.
     */
    private val attachCouponCategory:
        suspend (RebateActiveDisplay) -> Result2<Pair<RebateActiveDisplay, CouponCategory?>, ApiError> = { activeDisplay ->
        val categoriesResponse = rebatesApi.rebateGetCouponCategories(true)

        val categoriesResult = try {
            // Any exception thrown while parsing the categories becomes a failure here instead of
            // escaping the lambda.
            categoriesResponse.map(CouponCategoryListParser(true, true))
        } catch (e: Exception) {
            // This failure is never returned. The getOrNull below turns it into a null category,
            // so the lambda always yields Success.
            Result2.Failure(ApiError.Unexpected(e))
        }

        val category = categoriesResult
            .map { dtos: List<CouponCategoryDto> -> dtos.find { it.id == activeDisplay.category }?.toCouponCategory() }
            .getOrNull() as CouponCategory?

        Result2.Success(activeDisplay to category)
    }
}
