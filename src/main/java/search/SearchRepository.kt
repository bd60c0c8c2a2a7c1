/*
 * Turns calls to the search service client into app search results. Each public search method
 * makes one request through the route API and decodes the raw body with a JSON decoder that
 * ignores unknown keys and is lenient. It then converts the service models into app models through
 * a chain of private extension mappers: products go through the price, flag, facet, spelling and
 * ranking mappers, and coupons through the state, tag and expiry-date mappers. Configuration is
 * read on every call to choose the nextgen flags, whether prices are shown, and the coupon expiry
 * format. Exceptions thrown while decoding become a Failure that wraps ApiError.ExceptionError.
 */
package search

import app.analytics.events.AnalyticsLogger
import app.coupons4.Coupon2
import app.coupons4.CouponSearchResults
import app.coupons4.CouponState2
import app.coupons4.CouponTag
import app.config.AppConfigProvider
import app.config.SearchType
import app.core.getLogger
import co.touchlab.kermit.Severity as LogLevel
import errors.ApiError
import app.outcome.Result2
import app.search.results.EligibleProgram
import app.search.results.EventCategory
import app.search.results.FacetItem2
import app.search.results.FacetKind
import app.search.results.OfferCategory
import app.search.results.PriceDisplay
import app.search.results.PriceState
import app.search.results.PriceType
import app.search.results.Product as Product2
import app.search.results.ProductFlag
import app.search.results.ProductSearchResults
import app.search.results.PromotionDetails
import app.search.results.SearchInfo
import app.search.results.ProductSearchResultSpellingInfo as SpellingInfo
import app.search2.SearchResults
import com.caltano.platform.swiftlyservice.search.api.SearchRouteApi
import com.caltano.platform.swiftlyservice.search.model.CategorySearchResult
import com.caltano.platform.swiftlyservice.search.model.Coupon
import com.caltano.platform.swiftlyservice.search.model.CouponSearchResult
import com.caltano.platform.swiftlyservice.search.model.CouponState
import com.caltano.platform.swiftlyservice.search.model.CouponTags
import com.caltano.platform.swiftlyservice.search.model.FacetItem
import com.caltano.platform.swiftlyservice.search.model.FacetResult
import com.caltano.platform.swiftlyservice.search.model.FacetType
import com.caltano.platform.swiftlyservice.search.model.PriceError
import com.caltano.platform.swiftlyservice.search.model.PriceResult
import com.caltano.platform.swiftlyservice.search.model.PriceResultErrorType
import com.caltano.platform.swiftlyservice.productcatalog.model.Template as PriceTemplate
import com.caltano.platform.swiftlyservice.productcatalog.model.PriceText
import com.caltano.platform.swiftlyservice.search.model.ProductItem
import com.caltano.platform.swiftlyservice.search.model.ProductSearchResult
import com.caltano.platform.swiftlyservice.search.model.SearchResult
import com.caltano.platform.swiftlyservice.search.model.SearchResultInfo
import com.caltano.platform.swiftlyservice.search.model.SpellingResult
import com.caltano.platform.swiftlyservice.search.model.SwiftlyProductFlag
import com.caltano.platform.util.date.DateFormat
import date.utils.MultiplatformDateTimeFormatter
import date.utils.parseLocalDate
import kotlin.random.Random
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import search.datasource.SearchDataSource

/**
 * Implements the search data source over the route API. Only searchProductsByCategory sends
 * analytics events through logger; the other two search methods log nothing.
 */
internal open class SearchRepository(
    private val searchApi: SearchRouteApi,
    private val multiplatformDateTimeFormatter: MultiplatformDateTimeFormatter,
    private val configurationProvider: AppConfigProvider,
    val logger: AnalyticsLogger,
) : SearchDataSource {
    /**
     * Every coupon becomes an item, even one with no id. The score map keeps only coupons that
     * have both an id and a score. For example, coupons a (score 0.5), b (no explain) and one with
     * a null id give {a: 0.5}. If ids repeat, the last score wins.
     */
    private fun toCouponPage(
        result: CouponSearchResult,
        queryText: String?,
    ): CouponSearchResults {
        val coupons = result.couponDto.coupons
        val items = coupons.map { it.toCoupon(queryText) }
        val codes =
            coupons
                .filter { it.id != null }
                .associate { it.id!! to it.explain?.score }
        return CouponSearchResults(items, codes.mapNotNull { (id, score) -> score?.let { id to it } }.toMap())
    }

    /**
     * A missing state counts as UNCLAIMED, so a coupon with no state still gets a status.
     */
    private fun CouponState?.toCouponStatus(): CouponState2 =
        when (this) {
            null -> CouponState2.UNCLAIMED
            CouponState.CLAIMED -> CouponState2.CLAIMED
            CouponState.EXPIRED -> CouponState2.EXPIRED
            CouponState.REDEEMED -> CouponState2.REDEEMED
            CouponState.UNCLAIMED -> CouponState2.UNCLAIMED
        }

    private fun CouponTags.toCouponTag(): CouponTag =
        when (this) {
            CouponTags.NEW -> CouponTag.NEW
            CouponTags.END_SOON -> CouponTag.EXPIRING
            CouponTags.FEATURED -> CouponTag.FEATURED
        }

    /**
     * Compares each raw string with the code of each program and keeps order and repeats. Unknown
     * codes are dropped without error, so ["SNAP", "X", "HSA"] gives [SNAP, HSA].
     */
    private fun List<String>.toFulfillmentTypes(): List<EligibleProgram> {
        val out = mutableListOf<EligibleProgram>()
        forEach { raw ->
            when {
                raw == EligibleProgram.HSA.code -> out.add(EligibleProgram.HSA)
                raw == EligibleProgram.FSA.code -> out.add(EligibleProgram.FSA)
                raw == EligibleProgram.SNAP.code -> out.add(EligibleProgram.SNAP)
            }
        }
        return out
    }

    private fun networkEventName(operation: String) = "Network:$operation"

    /**
     * Reads the configuration on each request, so a change to nextGenSearchEnabled applies to the
     * next call. When the flag is off, null is passed instead of an empty list.
     */
    private fun getNextGenFlags() = if (configurationProvider.searchConfiguration.nextGenSearchEnabled) listOf("enable-nextgen") else null

    /**
     * Gives a decimal string from 0 to 999999 that pairs the analytics events of one request. It
     * is random, so two requests can share an id.
     */
    private fun createRequestId() = Random.nextInt(0, 1000000).toString()

    /**
     * Formats the expiry date from the string format received from the Search API.
     * The returned date string is formatted according to the [com.caltano.platform.util.date.DateFormat] in param [dateFormat].
     */
    private fun formatExpiryDate(
        dateString: String?,
        formatter: MultiplatformDateTimeFormatter,
        dateFormat: DateFormat,
    ): String = dateString?.parseLocalDate()?.let { formatter.format(it, dateFormat) }.orEmpty()

    /**
     * searchText is not passed on, so the coupons here get a query term list of [""].
     */
    override suspend fun searchProductsByCategory(
        categoryId: String,
        limit: Int?,
        filters: List<String>?,
        searchText: String,
    ): Result2<SearchResults> {
        val eventName = networkEventName("searchProductsByCategory")
        val requestId = createRequestId()
        val params = mapOf("categoryId" to categoryId)
        // Logs the request with the category id before the call. The same event name, request id
        // and params are then sent again inside flatMapSuspend.
        logger.logWithParams(eventName, requestId, params)
        val response =
            searchApi
                .queryProductsByCategory(
                    category = categoryId,
                    limit = limit ?: DEFAULT_SEARCH_LIMIT,
                    filter = filters,
                    flags = getNextGenFlags(),
                ).flatMapSuspend {
                    logger.logEventWithParams(eventName, requestId, params)
                }
        // Parsing of the raw body is timed at verbose level under the "Timing" tag
        val parsed: Result2<SearchResult> =
            try {
                response.map { httpResponse ->
                    val parseId = Random.nextInt()
                    val startLogger = getLogger()
                    // The severity check comes first, so the log call and its message string are
                    // skipped unless verbose logging is on.
                    if (startLogger.config.minSeverity <= LogLevel.Verbose) {
                        startLogger.processLog(LogLevel.Verbose, "Timing", null, "HTTP parsing started $parseId")
                    }
                    // A missing body is decoded as an empty string, which kotlinx serialization
                    // rejects with an exception. That exception reaches the catch below.
                    val body = httpResponse.body ?: ""
                    val json =
                        Json {
                            ignoreUnknownKeys = true
                            isLenient = true
                        }
                    val result = json.decodeFromString<SearchResult>(body)
                    val doneLogger = getLogger()
                    if (doneLogger.config.minSeverity <= LogLevel.Verbose) {
                        doneLogger.processLog(LogLevel.Verbose, "Timing", null, "HTTP parsing done $parseId")
                    }
                    result
                }
            } catch (ex: Exception) {
                Result2.Failure(ApiError.ExceptionError(ex))
            }
        return parsed.map { it.toSearchOutcome() }
    }

    /**
     * Each group's key is passed as the query text, so the coupons in that group carry the
     * category id as their query term.
     */
    private fun CategorySearchResult.toCategoryMap(): Map<String, SearchResults> =
        categories.mapValues { (key, result) ->
            result.toSearchOutcome(key)
        }

    /**
     * Works like searchProductsByCategory but sends all ids in one request and sends no analytics
     * events. The result map is keyed as the service groups it.
     */
    override suspend fun searchCategoriesGrouped(
        categoryIds: List<String>,
        limit: Int?,
        filters: List<String>?,
        searchText: String,
    ): Result2<Map<String, SearchResults>> {
        val response =
            searchApi
                .queryProductsByCategoryGrouped(
                    category = categoryIds.joinToString(","),
                    limit = limit ?: DEFAULT_SEARCH_LIMIT,
                    filter = filters,
                    flags = getNextGenFlags(),
                )
        // Parsing of the raw body is timed at verbose level under the "Timing" tag
        val parsed: Result2<CategorySearchResult> =
            try {
                response.map { httpResponse ->
                    val parseId = Random.nextInt()
                    val startLogger = getLogger()
                    if (startLogger.config.minSeverity <= LogLevel.Verbose) {
                        startLogger.processLog(LogLevel.Verbose, "Timing", null, "HTTP parsing started $parseId")
                    }
                    val body = httpResponse.body ?: ""
                    val json =
                        Json {
                            ignoreUnknownKeys = true
                            isLenient = true
                        }
                    val result = json.decodeFromString<CategorySearchResult>(body)
                    val doneLogger = getLogger()
                    if (doneLogger.config.minSeverity <= LogLevel.Verbose) {
                        doneLogger.processLog(LogLevel.Verbose, "Timing", null, "HTTP parsing done $parseId")
                    }
                    result
                }
            } catch (ex: Exception) {
                Result2.Failure(ApiError.ExceptionError(ex))
            }
        return parsed.map { it.toCategoryMap() }
    }

    private fun FacetType.toFacetKind() =
        when (this) {
            FacetType.ValueFilter -> FacetKind.VALUE_FILTER
            FacetType.Flag -> FacetKind.FLAG
        }

    /**
     * A disabled pricing setting wins over any data from the service. Then an error wins over an
     * ok value. A result with neither is shown as Unavailable.
     */
    private fun PriceResult.toPrice(): PriceState {
        if (!configurationProvider.productsConfiguration.productPricingEnabled) {
            return PriceState.PriceStateUnavailable(OfferCategory.DisabledPricing)
        }
        val err = this.err
        val ok = this.ok
        return when {
            err != null -> PriceState.PriceStateUnavailable(err.toPriceErrorKind())
            ok != null -> PriceState.PriceStateOk(ok.toPriceDisplay())
            else -> PriceState.PriceStateUnavailable(OfferCategory.Unavailable)
        }
    }

    private fun PriceText.toPriceDisplay(): PriceDisplay {
        val priceText = regPriceText
        // Promotion details are built only when the service sends a promo area; otherwise the
        // display has no promotion.
        val promotionDetail =
            promoArea?.let {
                PromotionDetails(
                    promo = it.promoText,
                    qualificationInfo = it.qualificationText,
                    validityInfo = it.validityText,
                    stackedPromoText = it.stackedPromoText,
                )
            }
        val priceType =
            when (template) {
                PriceTemplate.NewPrice -> PriceType.NewPrice
                PriceTemplate.OnPromo -> PriceType.OnPromo
                PriceTemplate.RegPrice -> PriceType.RegPrice
                PriceTemplate.StackedNewPrice -> PriceType.StackedNewPrice
                PriceTemplate.Unavailable -> PriceType.Unavailable
                // A missing template is treated the same as an explicit Unavailable template.
                null -> PriceType.Unavailable
            }
        return PriceDisplay(priceText, promotionDetail, priceType)
    }

    /**
     * Only StoreNotSelected and UnavailableAtStore keep their own category. Any other error type
     * becomes Unavailable.
     */
    private fun PriceError.toPriceErrorKind(): OfferCategory =
        when (type) {
            PriceResultErrorType.StoreNotSelected -> OfferCategory.StoreNotSelected
            PriceResultErrorType.UnavailableAtStore -> OfferCategory.UnavailableAtStore
            else -> OfferCategory.Unavailable
        }

    /**
     * The arguments are passed by position, so their order must match the Product2 constructor. A
     * missing name or image URL becomes an empty string, and missing categories become an empty
     * list.
     */
    private fun ProductItem.toProductItem(): Product2 =
        Product2(
            this.id,
            this.brand,
            this.name ?: "",
            this.primaryImage?.url ?: "",
            this.price.toPrice(),
            this.flag?.toProductFlag(),
            null,
            null,
            this.eligibleFor?.toFulfillmentTypes(),
            false,
            this.hasCoupon ?: false,
            this.aisleText?.let { "${it.aisle}${it.side?.let { " $it" } ?: ""}" },
            this.categories ?: emptyList(),
        )

    private fun SwiftlyProductFlag.toProductFlag(): ProductFlag =
        ProductFlag(
            name = this.name,
            displayText = this.displayText,
        )

    /**
     * A missing type defaults to VALUE_FILTER, a missing filter to an empty string and missing
     * items to an empty list, so every facet has a full EventCategory.
     */
    private fun FacetResult.toFacetResult(): EventCategory {
        val itemList = items?.map { it.toFacetItem() } ?: emptyList()
        return EventCategory(
            displayName = displayName,
            type = type?.toFacetKind() ?: FacetKind.VALUE_FILTER,
            filter = filter ?: "",
            items = itemList,
        )
    }

    private fun FacetItem.toFacetItem(): FacetItem2 =
        FacetItem2(
            name = this.name,
            count = this.count,
        )

    private fun SearchResultInfo.toSearchInfo(): SearchInfo =
        SearchInfo(
            count = this.count,
            nextToken = this.nextToken,
        )

    private fun SpellingResult.toSpellingSuggestion(): SpellingInfo =
        SpellingInfo(
            originalTerm = this.original,
            correctedTerm = this.corrected,
        )

    /**
     * The ranking map has one entry per item id and keeps null scores, unlike the coupon score
     * map. If ids repeat, the entry of the last item wins.
     */
    private fun ProductSearchResult.toProductPage(): ProductSearchResults {
        val itemList = this.items.map { it.toProductItem() }
        val facetList = this.facets.map { it.toFacetResult() }
        val searchInfoList = this.info.toSearchInfo()
        val spellingInfo = this.spelling?.toSpellingSuggestion()
        val ranking =
            this.items.associate {
                it.id to it.explain?.score
            }
        return ProductSearchResults(itemList, searchInfoList, facetList, spellingInfo, ranking)
    }

    /**
     * A part of the result is null when its section is missing from the response, so a
     * products-only query gives null couponResults.
     */
    private fun SearchResult.toSearchOutcome(queryText: String? = null): SearchResults =
        SearchResults(
            productResults = this.products?.toProductPage(),
            couponResults = this.coupons?.let { toCouponPage(it, queryText) },
        )

    /**
     * The arguments are passed by position. Missing text fields become empty strings, and
     * queryText is wrapped in a one-item list, which is [""] when it is null.
     */
    private fun Coupon.toCoupon(queryText: String?) =
        Coupon2(
            this.id ?: "",
            this.imageDetailsUrl ?: "",
            this.imageDetailsUrl?.takeIf { it.isNotEmpty() } ?: this.imageThumbnailUrl ?: "",
            this.state.toCouponStatus(),
            this.tag?.toCouponTag(),
            listOf(queryText ?: ""),
            this.offer?.brandName ?: "",
            this.value ?: "",
            this.offer?.description ?: "",
            this.offer?.summary ?: "",
            formatExpiryDate(
                dateString = this.offer?.expireDateString,
                formatter = multiplatformDateTimeFormatter,
                dateFormat = configurationProvider.loyaltyConfiguration.couponsConfiguration.couponsExpiryDateFormat,
            ),
            null,
            "",
            this.offer?.termsAndConditions ?: "",
            this.displayValue ?: "",
            this.clippingId ?: "",
        )

    /**
     * Unlike the category methods, there is no timing log here, and the query string is passed on
     * as the coupons' query term.
     */
    override suspend fun search(query: String, filters: List<String>, storeId: String?, types: List<SearchType>): Result2<SearchResults> {
        // The request type is chosen from the set of types, so repeats collapse: [Products,
        // Products] queries products only. An empty list, or both types, falls through to
        // queryAll.
        val response = when (types.toSet()) {
            setOf(SearchType.Products) -> searchApi.queryProducts(q = query, store = storeId, limit = DEFAULT_SEARCH_LIMIT, filter = filters, flags = getNextGenFlags())
            setOf(SearchType.Coupons) -> searchApi.queryCoupons(q = query, store = storeId, limit = DEFAULT_SEARCH_LIMIT, filter = filters, flags = getNextGenFlags())
            else -> searchApi.queryAll(q = query, store = storeId, limit = DEFAULT_SEARCH_LIMIT, filter = filters, flags = getNextGenFlags())
        }
        return try {
            // Decoding happens inside the try, so a malformed or missing body gives an
            // ExceptionError failure instead of an exception.
            response.map { Json { ignoreUnknownKeys = true; isLenient = true }.decodeFromString<SearchResult>(it.body ?: "").toSearchOutcome(query) }
        } catch (ex: Exception) {
            Result2.Failure(ApiError.ExceptionError(ex))
        }
    }

    companion object {
        /**
         * This is the page size sent by search, and by the category methods when the caller gives
         * no limit.
         */
        private const val DEFAULT_SEARCH_LIMIT = 100
    }
}
