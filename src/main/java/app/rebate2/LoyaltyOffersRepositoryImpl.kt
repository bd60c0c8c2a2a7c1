/*
 * Implements RemoteGateway for rebate and bonus-offer endpoints. Each override starts with a
 * request through rebatesApi that carries the configured banner id, decodes the HTTP body with a
 * parser object passed to response.map, and converts the decoded payload into the shared Rebate
 * model. Exceptions thrown while parsing are caught at each call site and wrapped in
 * Result2.Failure. The decoded DTOs pass through file-level extension functions that translate
 * statuses, decorators and categories. Three overrides first validate a state code with
 * UsStates.decode and return ValidationError without a request when it does not decode; two
 * single-rebate lookups make a second call for the coupon category and attach it before
 * conversion.
 */
package app.rebate2

import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActiveDisplay
import com.caltano.platform.swiftlyservice.loyalty.model.RebatesResponse
import com.caltano.platform.swiftlyservice.taxonomy.model.CouponCategoryDto
import errors.ApiError
import swiftly.http.ApiHttpResponse as HttpResponse
import kotlin.random.Random
import kotlinx.serialization.json.Json
import app.core.logger as profilingLogger
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.BonusOfferActiveDisplay
import com.caltano.platform.swiftlyservice.loyalty.model.BonusOfferClippedStatus
import com.caltano.platform.swiftlyservice.loyalty.model.BonusOfferDecorator
import com.caltano.platform.swiftlyservice.loyalty.model.BonusOfferRedeemedDisplay
import com.caltano.platform.swiftlyservice.loyalty.model.BonusOfferRedeemedStatus
import com.caltano.platform.swiftlyservice.loyalty.model.BonusOffersRedeemedResponse
import com.caltano.platform.swiftlyservice.loyalty.model.BonusOffersResponse
import com.caltano.platform.swiftlyservice.loyalty.model.RebateClippedStatus
import com.caltano.platform.swiftlyservice.loyalty.model.RebateDecorator
import com.caltano.platform.swiftlyservice.loyalty.model.UsStates
import app.config.AppConfigProvider
import app.batch.RemoteGateway
import rebate.Filter
import rebate.LineMode
import rebate.OfferDecorator
import rebate.Rebate
import util.toTimestamp

/**
 * Implementation of loyalty offers repository.
 * Every call reads the banner id fresh and turns any exception thrown while parsing the response
 * into Result2.Failure(ApiError.ExceptionError). This keeps parser errors from escaping as
 * exceptions to callers of RemoteGateway.
 */
class LoyaltyOffersRepositoryImpl(
    private val configurationProvider: AppConfigProvider,
    private val rebatesApi: RebatesApi
): RemoteGateway {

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

        /**
         * Reads the body and decodes it with a freshly built Json configured from the two
         * constructor flags, then returns the decoded object. A decoding exception propagates out
         * of invoke and is caught by the try around response.map at the call site. Every
         * construction of these parser classes shown here passes true for both flags.
         */
        override fun invoke(response: HttpResponse): RebateActiveDisplay {
            // The random id only pairs the started and done log lines of one parse. It is not
            // guaranteed unique, and when decoding throws, no done line is written for it.
            val reqId = Random.nextInt()
            profilingLogger.v(tag = "Timing") { "HTTP parsing started $reqId" }
            // The flags are copied to locals because inside the Json builder block the names
            // ignoreUnknownKeys and coerceInputValues resolve to the builder's own properties.
            // Writing the fields' names directly there would assign each builder property to
            // itself.
            val ignoreUnknown = ignoreUnknownKeys
            val coerceValues = coerceInputValues
            // A missing body is parsed as an empty string
            val text = response.body ?: ""
            // ignoreUnknownKeys lets extra JSON fields be skipped instead of failing.
            // coerceInputValues lets a null for a non-null property with a default, or an unknown
            // enum value, fall back to that property's default. A new Json instance is built on
            // every invoke.
            val parser = Json {
                ignoreUnknownKeys = ignoreUnknown
                coerceInputValues = coerceValues
            }
            // The type argument fixes the expected shape, here a single JSON object. A body
            // holding an array, or an empty one, throws instead of returning.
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
         * Same steps as the single-object parser, but the body must be a JSON array. An empty
         * array decodes to an empty list, which replaceItems and saveAll turn into an empty
         * List<Rebate>.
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
            // Each array element is decoded as one RebateActiveDisplay under the same leniency
            // flags, keeping array order.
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
         * Decodes the wrapper object whose activatedRebates list the mapActivatedRebates functions
         * read. Among the overrides, only updateOrder and createOrder use this class.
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
         * Decodes the category list used by attachCouponCategory. Its entries are later matched by
         * id against the rebate's category string.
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
        suspend (RebateActiveDisplay) -> Result2<Pair<RebateActiveDisplay, CouponCategory?>> = { activeDisplay ->
        val categoriesResponse = rebatesApi.rebateGetCouponCategories(true)

        val categoriesResult = try {
            // The catch wraps decoding exceptions as ApiError.Unexpected rather than the
            // ExceptionError used by the overrides. The full category list is requested on every
            // invocation, and find keeps the first entry whose id equals the display's category.
            // With no match, the category is null just as on failure.
            categoriesResponse.map(CouponCategoryListParser(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.Unexpected(e))
        }

        val category = categoriesResult
            .map { dtos: List<CouponCategoryDto> -> dtos.find { it.id == activeDisplay.category }?.toCouponCategory() }
            .getOrNull() as CouponCategory?

        Result2.Success(activeDisplay to category)
    }

    /**
     * Read at call time and passed as the first argument of every request that takes it, except
     * getUserActivatedRebates, which takes it second.
     */
    private fun bannerId(): String = configurationProvider.tenantConfiguration.bannerId

    /**
     * Returns one Rebate converted with toActiveBonusOffer, so its category is null and
     * redemptionsRemaining is 0 whatever the server sent.
     */
    override suspend fun cancelOrder(orderId: String): Result2<Rebate> {
        val response = rebatesApi.cancelOrder(bannerId(), orderId, true)

        // The overrides all follow this pattern. The try spans only response.map, so an exception
        // thrown while parsing becomes ExceptionError, while the request call on the line above
        // sits outside this try.
        val parsed: Result2<BonusOfferActiveDisplay> = try {
            response.map(BonusOfferActiveDisplayParser(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { bonusOffer ->
            bonusOffer.toActiveBonusOffer()
        }
    }

    /**
     * The response is decoded as a RebatesResponse and only its activatedRebates are returned.
     * Each entry takes its category from its own category string.
     */
    override suspend fun updateProfile(markets: String, fieldOfView: String, language: String): Result2<List<Rebate>> {
        val response = rebatesApi.updateProfile(bannerId(), language, markets, true)

        val parsed: Result2<RebatesResponse> = try {
            response.map(RebatesParser5(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { response ->
            response.mapActivatedRebatesOne()
        }
    }

    /**
     * Returns the activeBonusOffers of the decoded response in server order, each converted with
     * toActiveBonusOffer.
     */
    override suspend fun clearAll(): Result2<List<Rebate>> {
        val response = rebatesApi.clearAll(bannerId(), true)

        val parsed: Result2<BonusOffersResponse> = try {
            response.map(BonusOffersParser1(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { response ->
            response.mapActiveBonusOffersOne()
        }
    }

    /**
     * Nothing is converted after parsing: the value produced inside response.map is returned as
     * is, so a parse exception is the only failure this method adds. The filter is forwarded
     * unchanged, null included.
     */
    override suspend fun sendMessage(title: String, message: String, filter: Filter?): Result2<Unit> {
        val response = rebatesApi.sendMessage(bannerId(), title, message, filter, true)

        return try {
            response.map(HttpParsingStartLogger(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }
    }

    /**
     * Same shape as updateProfile: only activatedRebates are returned, with the category taken
     * from each display.
     */
    override suspend fun loadSettings(contactId: String): Result2<List<Rebate>> {
        val response = rebatesApi.loadSettings(bannerId(), contactId, true)

        val parsed: Result2<RebatesResponse> = try {
            response.map(RebatesParser2(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { response ->
            response.mapActivatedRebatesFive()
        }
    }

    /**
     * The given list is forwarded as is, and the response is decoded as a bare JSON array rather
     * than a wrapper object.
     */
    override suspend fun replaceItems(userId: String, rebates: List<RebateActiveDisplay>): Result2<List<Rebate>> {
        val response = rebatesApi.replaceItems(bannerId(), userId, rebates, true)

        val parsed: Result2<List<RebateActiveDisplay>> = try {
            response.map(RebateActiveDisplayListParser(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { rebateActiveDisplays ->
            rebateActiveDisplays.mapRebatesListOne()
        }
    }

    override suspend fun updateOrder(userId: String, statuses: List<LineMode>, banner: String?, position: Int?): Result2<List<Rebate>> {
        // Translates each LineMode into the wire status value, keeping order. For example,
        // [Available, Redeemed] becomes the values of RebateClippedStatus.Available and
        // RebateClippedStatus.FullyRedeemed; an empty list stays empty.
        val clippedStatuses = statuses.map { it.mapClippedStatusToRebate().value }

        // banner and position are forwarded as given, null included, after the configured banner
        // id and the userId.
        val response = rebatesApi.updateOrder(bannerId(), userId, clippedStatuses, banner, position, true)

        val parsed: Result2<RebatesResponse> = try {
            response.map(RebatesResponseParser(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { response: RebatesResponse ->
            response.mapActivatedRebatesThree()
        }
    }

    /**
     * Coordinates are forwarded unchanged. The result is the activeBonusOffers list, so every
     * entry has a null category.
     */
    override suspend fun calculateScore(latitude: Double, longitude: Double): Result2<List<Rebate>> {
        val response = rebatesApi.calculateScore(bannerId(), latitude, longitude, true)

        val parsed: Result2<BonusOffersResponse> = try {
            response.map(BonusOffersParser2(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { response: BonusOffersResponse ->
            response.mapActiveBonusOffersTwo()
        }
    }

    /**
     * Decoded as redeemed offers, so every returned Rebate has state Redeemed and has its value
     * and redemption counts set to 0 by toRedeemedBonusOffer.
     */
    override suspend fun removeItem(userId: String): Result2<List<Rebate>> {
        val response = rebatesApi.removeItem(bannerId(), userId, true)

        val parsed: Result2<BonusOffersRedeemedResponse> = try {
            response.map(RedeemedBonusOffersParser(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { bonusOffersResponse ->
            bonusOffersResponse.mapRedeemedBonusOffersOne()
        }
    }

    /**
     * Coordinates pass through unchanged. The conversion, mapActivatedRebatesFour, is the same one
     * deleteOrder uses.
     */
    override suspend fun calculateDistance(latitude: Double, longitude: Double): Result2<List<Rebate>> {
        val response = rebatesApi.calculateDistance(bannerId(), latitude, longitude, true)

        val parsed: Result2<RebatesResponse> = try {
            response.map(RebatesParser1(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { response ->
            response.mapActivatedRebatesFour()
        }
    }

    override suspend fun fetchStatus(stateCode: String): Result2<List<Rebate>> {
        // The request is made only when UsStates.decode returns non-null. A code it rejects falls
        // through the elvis to ValidationError with no network call. The API receives the decoded
        // value, not the raw string.
        return UsStates.decode(stateCode)?.let {
            val response = rebatesApi.getActiveBonusOffers(bannerId(), it, true)

            val parsed: Result2<BonusOffersResponse> = try {
                response.map(BonusOffersParser3(true, true))
            } catch (e: Exception) {
                Result2.Failure(ApiError.ExceptionError(e))
            }

            parsed.map { response ->
                response.mapActiveBonusOffersThree()
            }
        } ?: Result2.Failure(ApiError.ValidationError)
    }

    /**
     * The given list is sent as the request argument, and the returned array is converted the same
     * way as replaceItems' result.
     */
    override suspend fun saveAll(baselineRate: List<RebateActiveDisplay>): Result2<List<Rebate>> {
        val response = rebatesApi.saveAllRebates(bannerId(), baselineRate, true)

        val parsed: Result2<List<RebateActiveDisplay>> = try {
            response.map(RebateActiveDisplayListParser(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { rebateActiveDisplays ->
            rebateActiveDisplays.mapRebatesListTwo()
        }
    }

    override suspend fun deleteOrder(stateCode: String): Result2<List<Rebate>> {
        // Validated like fetchStatus: a code that does not decode gives ValidationError before any
        // request is made.
        return UsStates.decode(stateCode)?.let {
            val response = rebatesApi.getActivatedRebates(bannerId(), it, true)

            val parsed: Result2<RebatesResponse> = try {
                response.map(RebatesParser4(true, true))
            } catch (e: Exception) {
                Result2.Failure(ApiError.ExceptionError(e))
            }

            parsed.map { response ->
                response.mapActivatedRebatesFour()
            }
        } ?: Result2.Failure(ApiError.ValidationError)
    }

    override suspend fun createOrder(id: String?, category: String?, modifiers: List<LineMode>, banner: String?, position: Int?): Result2<List<Rebate>> {
        // Builds the status values by index, which gives the same result as mapping the list in
        // order. id and category may be null and are forwarded unchanged.
        val activatedRebates = List(modifiers.size) { modifiers[it].mapClippedStatusToRebate().value }

        val response = rebatesApi.createOrder(bannerId(), id, category, activatedRebates, banner, position, true)

        val parsed: Result2<RebatesResponse> = try {
            response.map(RebatesResponseParser(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { response ->
            response.mapActivatedRebatesTwo()
        }
    }

    /**
     * A second request fetches the category named by the decoded rebate. Unlike
     * attachCouponCategory, there is no null fallback: the result of getCouponCategory is mapped
     * directly and is neither caught nor replaced. The category it yields overrides the display's
     * own category string inside toRebateOffer.
     */
    override suspend fun getUser(家庭: String): Result2<Rebate> {
        val response = rebatesApi.getUserRebates(bannerId(), 家庭, true)

        val parsed: Result2<RebateActiveDisplay> = try {
            response.map(RebateActiveDisplayParser(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        // Pairs the rebate with its coupon category before mapping it
        return parsed.fold({ display ->
            rebatesApi.getCouponCategory(display.category).map { dto -> display to dto.toCouponCategory() }
        }, { Result2.Failure(it) }).map { (rebateActiveDisplay, couponCategory) ->
            rebateActiveDisplay.toRebateOffer(couponCategory)
        }
    }

    /**
     * Follows getUser step for step. The only difference is the request that loads the rebate,
     * which takes category and currency.
     */
    override suspend fun deleteUser(category: String, currency: String): Result2<Rebate> {
        val response = rebatesApi.deleteUserRebates(bannerId(), category, currency, true)

        val parsed: Result2<RebateActiveDisplay> = try {
            response.map(RebateActiveDisplayParser(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        // Pairs the rebate with its coupon category before mapping it
        return parsed.fold({ display ->
            rebatesApi.getCouponCategory(display.category).map { dto -> display to dto.toCouponCategory() }
        }, { Result2.Failure(it) }).map { (rebateActiveDisplay, couponCategory) ->
            rebateActiveDisplay.toRebateOffer(couponCategory)
        }
    }

    override suspend fun syncUser(userId: String, efen: String): Result2<List<Rebate>> {
        val state = UsStates.decode(efen)

        // Uses an early return instead of let with elvis, but the outcome matches fetchStatus:
        // ValidationError and no request.
        if (state == null) {
            return Result2.Failure(ApiError.ValidationError)
        }

        // Here userId comes before the banner id in the argument list.
        val response = rebatesApi.getUserActivatedRebates(userId, bannerId(), state, true)

        val parsed: Result2<RebatesResponse> = try {
            response.map(RebatesParser3(true, true))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }

        return parsed.map { response ->
            response.mapActivatedRebatesSix()
        }
    }

}

/**
 * Converts each redeemed entry in order. An empty bonusOffersRedeemed list yields an empty result.
 */
private fun BonusOffersRedeemedResponse.mapRedeemedBonusOffersOne(): List<Rebate> {
    return bonusOffersRedeemed.map {
        it.toRedeemedBonusOffer()
    }
}

/**
 * Fills what redeemed offers lack with fixed values: no category, empty terms, valueInCents,
 * maximumRedemptions and redemptionsRemaining all 0, and no tag. The display value comes from
 * pointsValue, and missing text fields become empty strings.
 */
private fun BonusOfferRedeemedDisplay.toRedeemedBonusOffer(): Rebate {
    return Rebate(
        id = bonusOfferId,
        brand = brand,
        title = title,
        category = null,
        summary = shortDescription ?: "",
        longDescription = longDescription ?: "",
        termsAndConditions = "",
        imageThumbnailUrl = imageThumbnailUrl ?: "",
        imageDetailsUrl = imageDetailsUrl ?: "",
        valueInCents = 0,
        displayValue = pointsValue ?: "",
        startDate = startDate?.toTimestamp(),
        endDate = endDate?.toTimestamp(),
        expirationDate = expirationDate?.toTimestamp(),
        maximumRedemptions = 0,
        redemptionsRemaining = 0,
        state = status.mapBonusOfferRedeemedStatus(),
        tag = null
    )
}

// Maps a single rebate display to a Rebate
private fun RebateActiveDisplay.toRebateOffer(category: CouponCategory? = null): Rebate {
    // Nullable text and numbers fall back to empty strings and 0, dates are converted only when
    // present, and status and decorator go through the mappers below. An explicit category
    // argument wins. Otherwise, a display whose category is "snacks" yields
    // CouponCategory("snacks", "snacks", null), and an empty string yields null.
    return Rebate(
        id = rebateId,
        brand = brand ?: "",
        title = title,
        // Without a given category, the display's own non-empty category name is used
        category = category ?: this.category.ifEmpty { null }?.let {
            // The raw string serves as both id and display name. The image is null here, whereas
            // toCouponCategory substitutes an empty string for a missing image.
            CouponCategory(it, it, null)
        },
        summary = shortDescription,
        longDescription = longDescription ?: "",
        termsAndConditions = termsAndConditions ?: "",
        imageThumbnailUrl = imageThumbnailUrl ?: "",
        imageDetailsUrl = imageDetailsUrl ?: "",
        valueInCents = valueInCents ?: 0,
        displayValue = valueDisplay,
        startDate = startDate?.toTimestamp(),
        endDate = endDate?.toTimestamp(),
        expirationDate = expirationDate?.toTimestamp(),
        maximumRedemptions = maximumRedemptions ?: 0,
        redemptionsRemaining = redemptionsRemaining ?: 0,
        state = status.mapRebateClippedStatus(),
        tag = decorator.mapRebateDecorator()
    )
}

// Conversion for active bonus offers
private fun BonusOfferActiveDisplay.toActiveBonusOffer(): Rebate {
    // Points are carried into valueInCents, and displayPointsValue into displayValue. category is
    // always null and redemptionsRemaining always 0, while maximumRedemptions keeps the server
    // value or 0.
    return Rebate(
        id = bonusOfferId,
        brand = brand ?: "",
        title = title,
        category = null,
        summary = shortDescription,
        longDescription = longDescription ?: "",
        termsAndConditions = termsAndConditions ?: "",
        imageThumbnailUrl = imageThumbnailUrl ?: "",
        imageDetailsUrl = imageDetailsUrl ?: "",
        valueInCents = valueInPoints ?: 0,
        displayValue = displayPointsValue,
        startDate = startDate?.toTimestamp(),
        endDate = endDate?.toTimestamp(),
        expirationDate = expirationDate?.toTimestamp(),
        maximumRedemptions = maximumRedemptions ?: 0,
        redemptionsRemaining = 0,
        state = status.mapBonusOfferClippedStatus(),
        tag = decorator.mapBonusOfferDecorator()
    )
}

/**
 * Maps every active bonus offer in order with no filtering. mapActiveBonusOffersTwo and
 * mapActiveBonusOffersOne below do exactly the same; this one serves fetchStatus.
 */
private fun BonusOffersResponse.mapActiveBonusOffersThree(): List<Rebate> {
    return activeBonusOffers.map { it.toActiveBonusOffer() }
}

private fun BonusOffersResponse.mapActiveBonusOffersTwo(): List<Rebate> {
    return activeBonusOffers.map { it.toActiveBonusOffer() }
}

private fun BonusOffersResponse.mapActiveBonusOffersOne(): List<Rebate> {
    return activeBonusOffers.map { it.toActiveBonusOffer() }
}

// Status and decorator mapping
private fun BonusOfferClippedStatus.mapBonusOfferClippedStatus(): LineMode {
    // The when has no else branch, so it must name every status; adding a status to
    // BonusOfferClippedStatus stops compilation here until it is mapped. FullyRedeemed collapses
    // into Redeemed.
    return when (this) {
        BonusOfferClippedStatus.Clipped -> LineMode.Clipped
        BonusOfferClippedStatus.Available -> LineMode.Available
        BonusOfferClippedStatus.FullyRedeemed -> LineMode.Redeemed
    }
}

// Every redeemed-offer status maps to Redeemed
private fun BonusOfferRedeemedStatus.mapBonusOfferRedeemedStatus(): LineMode {
    // Because the mapping ignores its input, a redeemed offer whose server status is Available
    // still reaches callers as Redeemed.
    return when (this) {
        BonusOfferRedeemedStatus.Available -> LineMode.Redeemed
        BonusOfferRedeemedStatus.Expired -> LineMode.Redeemed
        BonusOfferRedeemedStatus.Unknown -> LineMode.Redeemed
    }
}

/**
 * Inverse of mapClippedStatusToRebate below, so a status sent through updateOrder or createOrder
 * and read back keeps its value. For example, Redeemed becomes FullyRedeemed and then Redeemed
 * again.
 */
private fun RebateClippedStatus.mapRebateClippedStatus(): LineMode {
    return when (this) {
        RebateClippedStatus.Clipped -> LineMode.Clipped
        RebateClippedStatus.Available -> LineMode.Available
        RebateClippedStatus.FullyRedeemed -> LineMode.Redeemed
    }
}

/**
 * None becomes null, so a Rebate with a null tag has no decorator. The other three map by matching
 * name.
 */
private fun BonusOfferDecorator.mapBonusOfferDecorator(): OfferDecorator? {
    return when (this) {
        BonusOfferDecorator.None -> null
        BonusOfferDecorator.New -> OfferDecorator.New
        BonusOfferDecorator.Featured -> OfferDecorator.Featured
        BonusOfferDecorator.ExpiringSoon -> OfferDecorator.ExpiringSoon
    }
}

/**
 * Rebate decorators follow the same rule as bonus-offer decorators: None becomes null.
 */
private fun RebateDecorator.mapRebateDecorator(): OfferDecorator? {
    return when (this) {
        RebateDecorator.None -> null
        RebateDecorator.New -> OfferDecorator.New
        RebateDecorator.Featured -> OfferDecorator.Featured
        RebateDecorator.ExpiringSoon -> OfferDecorator.ExpiringSoon
    }
}

// Converts a CouponCategoryDto to a CouponCategory
private fun CouponCategoryDto.toCouponCategory() = CouponCategory(
    id,
    displayName,
    imageUrl ?: ""
)

/**
 * Passes category = null explicitly, so every entry gets its category from its own category string
 * inside toRebateOffer. Both calculateDistance and deleteOrder use it.
 */
private fun RebatesResponse.mapActivatedRebatesFour(): List<Rebate> {
    return activatedRebates.map {
        it.toRebateOffer(category = null)
    }
}

/**
 * Same conversion as mapActivatedRebatesFour; this one serves updateOrder.
 */
private fun RebatesResponse.mapActivatedRebatesThree(): List<Rebate> {
    return activatedRebates.map {
        it.toRebateOffer(category = null)
    }
}

/**
 * Same conversion; this one serves syncUser.
 */
private fun RebatesResponse.mapActivatedRebatesSix(): List<Rebate> {
    return activatedRebates.map {
        it.toRebateOffer(category = null)
    }
}

/**
 * Used only when sending statuses. Callers read .value of the result to get what the API receives.
 */
private fun LineMode.mapClippedStatusToRebate(): RebateClippedStatus {
    return when (this) {
        LineMode.Available -> RebateClippedStatus.Available
        LineMode.Clipped -> RebateClippedStatus.Clipped
        LineMode.Redeemed -> RebateClippedStatus.FullyRedeemed
    }
}

/**
 * Same conversion; this one serves createOrder.
 */
private fun RebatesResponse.mapActivatedRebatesTwo(): List<Rebate> {
    return activatedRebates.map {
        it.toRebateOffer(category = null)
    }
}

/**
 * Same conversion; this one serves loadSettings.
 */
private fun RebatesResponse.mapActivatedRebatesFive(): List<Rebate> {
    return activatedRebates.map {
        it.toRebateOffer(category = null)
    }
}

/**
 * Converts a bare array in order with the display-derived category; this one serves saveAll.
 */
private fun List<RebateActiveDisplay>.mapRebatesListTwo(): List<Rebate> {
    return this.map {
        it.toRebateOffer(category = null)
    }
}

/**
 * Same as mapRebatesListTwo; this one serves replaceItems.
 */
private fun List<RebateActiveDisplay>.mapRebatesListOne(): List<Rebate> {
    return this.map {
        it.toRebateOffer(category = null)
    }
}

/**
 * Same conversion; this one serves updateProfile.
 */
private fun RebatesResponse.mapActivatedRebatesOne(): List<Rebate> {
    return activatedRebates.map {
        it.toRebateOffer(category = null)
    }
}
