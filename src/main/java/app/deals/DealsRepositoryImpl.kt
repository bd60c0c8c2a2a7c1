/*
 * Fetches deals from the deals source for the banner id in the tenant configuration, decodes each
 * HTTP body into SDK models and maps them to domain deals. The four fetch methods share one flow:
 * resolve the banner, call the source, decode inside a try, then map the decoded models. A failure
 * from the source passes through unchanged, and an exception thrown while decoding becomes an
 * ApiError.ParseError failure. All mapping ends in the OfferV2.toOffer extension, which swaps
 * nulls for defaults and formats dates as MM/dd.
 */
package app.deals

import errors.ApiError
import com.caltano.platform.feature.deals.models.DealCategory
import com.caltano.platform.swiftlyservice.loyalty.model.DealsDto
import com.caltano.platform.swiftlyservice.loyalty.model.OfferV2
import com.caltano.platform.swiftlyservice.loyalty.model.OfferV2Category
import com.caltano.platform.swiftlyservice.loyalty.model.OfferV2Flag
import app.config.AppConfigProvider
import deals.Deal
import deals.DealBadge
import deals.DealsRepository
import deals.OfferType2
import kotlin.random.Random
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.core.logger
import app.outcome.Result2

/**
 * Repository backed by the deals API: parses the JSON responses and maps them to domain deals.
 */
class DealsRepositoryImpl(
    private val dealsApi: DealSource,
    private val appConfigurationProvider: AppConfigProvider
) : DealsRepository {

    /**
     * Lists every deal for the banner, with no location or store filter.
     */
    override suspend fun fetchDeals(): Result2<List<Deal>> {
        val response = dealsApi.listDealsByBanner(resolveBannerId())
        // The try covers the whole mapping step, so a malformed or empty body gives a ParseError
        // failure instead of an exception escaping this suspend function.
        val parsed: Result2<DealsDto> = try {
            // A failed response from the source is passed on as it is, and this lambda runs only
            // on success.
            response.map { httpResponse ->
                // Random id pairs the start and end timing log lines
                val parseId = Random.nextInt()
                logger.v(tag = "Timing") { "HTTP parsing started $parseId" }
                // A null body is decoded as an empty string, so it takes the same parse-failure
                // path as any other bad input.
                val body = httpResponse.bodyString() ?: ""
                // A new Json instance is built for each response. ignoreUnknownKeys lets fields
                // the models lack be skipped. coerceInputValues replaces nulls in non-null fields
                // that have defaults, and unknown enum values, with those defaults.
                val json = Json {
                    ignoreUnknownKeys = true
                    coerceInputValues = true
                }
                val dto = json.decodeFromString<DealsDto>(body)
                logger.v(tag = "Timing") { "HTTP parsing done $parseId" }
                dto
            }
        } catch (e: Exception) {
            // Only exceptions thrown inside the try land here. The exception is kept inside
            // ParseError, so the cause is not lost.
            Result2.Failure(ApiError.ParseError(e))
        }
        // Mapping runs only on a successfully decoded DTO. A failure from either the source or
        // parsing flows through unchanged.
        return parsed.map { dealsResponse ->
            mapDealsToOffers(dealsResponse)
        }
    }

    /**
     * Same flow as fetchDeals, but the latitude and longitude go to the source along with the
     * banner id.
     */
    override suspend fun fetchDealsByLocation(latitude: Double, longitude: Double): Result2<List<Deal>> {
        val response = dealsApi.listDealsByLocation(resolveBannerId(), latitude, longitude)
        val parsed: Result2<DealsDto> = try {
            response.map { httpResponse ->
                // Random id pairs the start and end timing log lines
                val parseId = Random.nextInt()
                logger.v(tag = "Timing") { "HTTP parsing started $parseId" }
                val body = httpResponse.bodyString() ?: ""
                val json = Json {
                    ignoreUnknownKeys = true
                    coerceInputValues = true
                }
                val dto = json.decodeFromString<DealsDto>(body)
                logger.v(tag = "Timing") { "HTTP parsing done $parseId" }
                dto
            }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
        return parsed.map { dealsResponse ->
            mapDealsByLocation(dealsResponse)
        }
    }

    /**
     * Decodes a single OfferV2 rather than a DealsDto, so the body is expected to be one offer
     * object.
     */
    override suspend fun fetchOffer(offerId: String): Result2<Deal> {
        val response = dealsApi.getDeal(resolveBannerId(), offerId)
        val parsed: Result2<OfferV2> = try {
            response.map { httpResponse ->
                // Random id pairs the start and end timing log lines
                val parseId = Random.nextInt()
                logger.v(tag = "Timing") { "HTTP parsing started $parseId" }
                val body = httpResponse.bodyString() ?: ""
                val json = Json {
                    ignoreUnknownKeys = true
                    coerceInputValues = true
                }
                val offer = json.decodeFromString<OfferV2>(body)
                logger.v(tag = "Timing") { "HTTP parsing done $parseId" }
                offer
            }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
        return parsed.map { offerResponse ->
            mapOfferV2(offerResponse)
        }
    }

    /**
     * Despite the category-named mapper, the result is mapped exactly like the other list fetches,
     * one Deal per OfferV2.
     */
    override suspend fun fetchDealsByStore(storeId: String): Result2<List<Deal>> {
        val response = dealsApi.listDealsByStore(resolveBannerId(), storeId)
        val parsed: Result2<DealsDto> = try {
            response.map { httpResponse ->
                // Random id pairs the start and end timing log lines
                val parseId = Random.nextInt()
                logger.v(tag = "Timing") { "HTTP parsing started $parseId" }
                val body = httpResponse.bodyString() ?: ""
                val json = Json {
                    ignoreUnknownKeys = true
                    coerceInputValues = true
                }
                val dto = json.decodeFromString<DealsDto>(body)
                logger.v(tag = "Timing") { "HTTP parsing done $parseId" }
                dto
            }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
        return parsed.map { dealsResponse ->
            mapDealsByCategory(dealsResponse)
        }
    }

    // Mapping functions from SDK models to the domain Deal model
    private fun mapDealsToOffers(dealsDto: DealsDto): List<Deal> {
        // Order and count are preserved: n offers in the DTO give n deals, and an empty list gives
        // an empty result.
        return dealsDto.deals.map { offerV2 ->
            offerV2.toOffer()
        }
    }

    private fun mapDealsByLocation(dealsDto: DealsDto): List<Deal> {
        return dealsDto.deals.map { offerV2 ->
            offerV2.toOffer()
        }
    }

    private fun mapOfferV2(offerV2: OfferV2): Deal {
        // toOffer sets null summary, description, brand, warnings and terms to empty strings, null
        // ageRestricted to false, and null image URLs or UPCs to empty lists. UPC entries whose
        // title is null are dropped.
        return offerV2.toOffer()
    }

    private fun mapDealsByCategory(dealsDto: DealsDto): List<Deal> {
        return dealsDto.deals.map { offerV2 ->
            offerV2.toOffer()
        }
    }

    /**
     * Format timestamp (Unix seconds) to MM/dd format in local timezone.
     * Returns empty string if timestamp is null.
     */
    private fun formatMonthDay(timestamp: Long?): String {
        // Deals with no begin or end time therefore show an empty string rather than failing.
        if (timestamp == null) return ""

        // Convert Unix timestamp to LocalDateTime
        val instant = Instant.fromEpochSeconds(timestamp)
        // The result depends on the device time zone. For example, timestamp 0 gives 01/01 in UTC
        // but 12/31 in any zone behind UTC.
        val dateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        // Format as MM/dd
        val month = dateTime.monthNumber.toString().padStart(2, '0')
        val day = dateTime.dayOfMonth.toString().padStart(2, '0')

        return "$month/$day"
    }

    /**
     * The configuration is read on every fetch, so a changed tenant banner is used from the next
     * request on.
     */
    private fun resolveBannerId(): String {
        val configuration = appConfigurationProvider.tenantConfiguration
        return configuration.bannerId
    }

    /**
     * Convert SDK OfferV2Category to domain DealCategory.
     */
    private fun OfferV2Category.toDealCategory(): DealCategory = DealCategory(
        id = this.id,
        name = this.displayName,
        imageUrl = this.image,
        flag = if (this.flag == OfferV2Flag.FEATURED) DealBadge.Featured else DealBadge.Unknown
    )

    /**
     * Convert SDK OfferV2 to domain Deal.
     */
    private fun OfferV2.toOffer(): Deal = Deal(
        id = this.id,
        title = this.title,
        offerType = this.type.toOfferType(),
        summary = this.summary ?: "",
        description = this.description ?: "",
        brandName = this.brandName ?: "",
        ageRestricted = this.ageRestricted ?: false,
        categoryDisplayNames = this.categoryDisplayNames,
        validFrom = formatMonthDay(this.beginAt),
        validUntil = formatMonthDay(this.endAt),
        imageUrls = this.imageUrls ?: emptyList(),
        warningTitle = this.warningTitle ?: "",
        warningDescription = this.warningDescription ?: "",
        termsAndConditions = this.termsAndConditions ?: "",
        supportedUpcs = this.upcs?.mapNotNull { it.title } ?: emptyList(),
        category = this.category?.toDealCategory()
    )

    /**
     * The match is exact and case-sensitive, so "promotion" or a null type both map to UNKNOWN.
     * The category mapper follows the same pattern, turning any flag other than FEATURED, null
     * included, into DealBadge.Unknown.
     */
    private fun String?.toOfferType(): OfferType2 = when (this) {
        "PROMOTION" -> OfferType2.PROMOTION
        else -> OfferType2.UNKNOWN
    }
}
