/*
 * Fetches a member's loyalty challenges from a remote challenges API, converts them into domain
 * ChallengeItem values, and activates a challenge. Each public method calls challengesApi with the
 * banner id from the tenant configuration. It decodes the body with a lenient Json instance that
 * ignores unknown keys, and turns a decoding exception into ApiError.ParseError. The list methods
 * drop any challenge whose conversion throws, while getChallenge fails the whole result instead.
 * The private extensions map service statuses, flags and prize types onto domain enums and replace
 * missing text with empty strings.
 */
package app.loyalty.challenges

import com.caltano.platform.domain.loyalty.models.challenges.ChallengePrize
import com.caltano.platform.domain.loyalty.models.challenges.ChallengePrizeType
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeProgress
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus as DomainChallengeStatus
import com.caltano.platform.swiftlyservice.loyalty.model.ActivateChallengeResponse
import com.caltano.platform.swiftlyservice.loyalty.model.ChallengeFlag
import com.caltano.platform.swiftlyservice.loyalty.model.ChallengePrizeEnum
import com.caltano.platform.swiftlyservice.loyalty.model.ChallengeStatus
import com.caltano.platform.swiftlyservice.loyalty.model.DisplayChallenge
import com.caltano.platform.swiftlyservice.loyalty.model.DisplayChallengePrize
import app.config.AppConfigProvider
import app.challenge.ChallengeRemoteDataSource
import date.utils.MultiplatformDateTimeFormatter
import date.utils.toLocalDateTime
import errors.ApiError
import kotlin.random.Random
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.core.logger
import loyalty.challenge.ChallengeFlag as ChallengeFlag2
import loyalty.challenge.ChallengeItem
import rewards.mapExclusionStatus
import app.outcome.Result2

/**
 * Serves ChallengeRemoteDataSource over challengesApi and keeps no mutable state of its own. It
 * reads the banner id and the expiry date format from configurationProvider each time they are
 * needed.
 */
class ChallengeRepository(
    private val challengesApi: ChallengesApi,
    private val multiplatformDateTimeFormatter: MultiplatformDateTimeFormatter,
    private val configurationProvider: AppConfigProvider,
) : ChallengeRemoteDataSource {

    /**
     * A getter rather than a stored value, so every request reads whatever banner id the tenant
     * configuration holds at that moment.
     */
    private val bannerId get() = configurationProvider.tenantConfiguration.bannerId

    /**
     * Succeeds with Unit only when the body also decodes as ActivateChallengeResponse. The decoded
     * value is then discarded, so a successful call with an unreadable body still ends as
     * ApiError.ParseError.
     */
    override suspend fun activateChallenge(challengeId: String, memberId: String, code: String?): Result2<Unit> {
        // The API call sits outside the try below, so an exception thrown by the call itself is
        // not converted and reaches the caller.
        val response = challengesApi
            .activateChallenge(challengeId, memberId, bannerId, code, true)
        // Decode the body leniently; a failure while parsing becomes a parsing error
        val parsed: Result2<ActivateChallengeResponse> = try {
            // Decoding runs inside response.map, so any exception thrown while decoding is caught
            // by the surrounding try.
            response.map {
                // A random id ties the "started" and "done" timing lines of one parse together
                // when several parses interleave in the log.
                val parseId = Random.nextInt()
                logger.v(tag = "Timing") { "HTTP parsing started $parseId" }
                // A new Json instance is built per call. ignoreUnknownKeys lets the body carry
                // fields the model lacks, and isLenient accepts non-strict JSON.
                val json = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                // A null body is decoded as an empty string. Whatever the decoder throws for it
                // ends up in the catch below.
                val body = json.decodeFromString<ActivateChallengeResponse>(it.body ?: "")
                logger.v(tag = "Timing") { "HTTP parsing done $parseId" }
                body
            }
        } catch (e: Exception) {
            // Only decoding exceptions arrive here, and they all become ParseError whatever their
            // type.
            Result2.Failure(ApiError.ParseError(e))
        }
        // Keeps the outcome but drops the payload; a failure keeps its original error.
        return parsed.map { Unit }
    }

    /**
     * The date string is forwarded to the API untouched; this method does not check its format.
     */
    override suspend fun getChallengesByDate(memberId: String, date: String): Result2<List<ChallengeItem>> {
        val response = challengesApi
            .getChallengesByDate(bannerId, memberId, date, true)
        // Decode the body leniently; a failure while parsing becomes a parsing error
        val parsed: Result2<List<DisplayChallenge>> = try {
            response.map {
                val parseId = Random.nextInt()
                logger.v(tag = "Timing") { "HTTP parsing started $parseId" }
                val json = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                val body = json.decodeFromString<List<DisplayChallenge>>(it.body ?: "")
                logger.v(tag = "Timing") { "HTTP parsing done $parseId" }
                body
            }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
        // Converts each challenge on its own and drops any whose conversion throws, without
        // reporting it. For example, three challenges where one lacks endDate give a list of two.
        return parsed.map { challengeList -> challengeList.mapNotNull { challenge -> try { challenge.toDomainChallenge() } catch (e: Exception) { null } } }
    }

    override suspend fun getChallenge(challengeId: String, memberId: String): Result2<ChallengeItem> {
        val response = challengesApi
            .getChallenge(bannerId, challengeId, memberId, true)
        // Decode the body leniently; a failure while parsing becomes a parsing error
        val parsed: Result2<DisplayChallenge> = try {
            response.map {
                val parseId = Random.nextInt()
                logger.v(tag = "Timing") { "HTTP parsing started $parseId" }
                val json = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                val body = json.decodeFromString<DisplayChallenge>(it.body ?: "")
                logger.v(tag = "Timing") { "HTTP parsing done $parseId" }
                body
            }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
        // A single challenge has no siblings to fall back on, so a conversion failure fails the
        // whole call with ParseError instead of being dropped.
        return try {
            parsed.map { it.toDomainChallenge() }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
    }

    /**
     * A null limit is passed to the API as null; this method adds no default.
     */
    override suspend fun getChallenges(memberId: String, limit: Int?): Result2<List<ChallengeItem>> {
        val response = challengesApi
            .getChallenges(bannerId, memberId, limit, true)
        // Decode the body leniently; a failure while parsing becomes a parsing error
        val parsed: Result2<List<DisplayChallenge>> = try {
            response.map {
                val parseId = Random.nextInt()
                logger.v(tag = "Timing") { "HTTP parsing started $parseId" }
                val json = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                val body = json.decodeFromString<List<DisplayChallenge>>(it.body ?: "")
                logger.v(tag = "Timing") { "HTTP parsing done $parseId" }
                body
            }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
        return parsed.map { challengeList -> challengeList.mapNotNull { challenge -> try { challenge.toDomainChallenge() } catch (e: Exception) { null } } }
    }

    /**
     * The coordinates go to the API unchanged; no range check is done here.
     */
    override suspend fun getNearbyChallenges(
        memberId: String,
        latitude: Double,
        longitude: Double,
    ): Result2<List<ChallengeItem>> {
        val response = challengesApi
            .getNearbyChallenges(bannerId, memberId, latitude, longitude, true)
        // Decode the body leniently; a failure while parsing becomes a parsing error
        val parsed: Result2<List<DisplayChallenge>> = try {
            response.map {
                val parseId = Random.nextInt()
                logger.v(tag = "Timing") { "HTTP parsing started $parseId" }
                val json = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                val body = json.decodeFromString<List<DisplayChallenge>>(it.body ?: "")
                logger.v(tag = "Timing") { "HTTP parsing done $parseId" }
                body
            }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
        return parsed.map { challengeList -> challengeList.mapNotNull { challenge -> try { challenge.toDomainChallenge() } catch (e: Exception) { null } } }
    }

    /** The challenges of one store, decoded as the nearby ones are. */
    override suspend fun getStoreChallenges(memberId: String, storeId: String): Result2<List<ChallengeItem>> {
        val response = challengesApi.getStoreChallenges(bannerId, memberId, storeId, true)
        val parsed: Result2<List<DisplayChallenge>> = try {
            // Uses the same lenient settings as the other methods, in one expression and without
            // the timing log lines.
            response.map { Json { ignoreUnknownKeys = true; isLenient = true }.decodeFromString<List<DisplayChallenge>>(it.body ?: "") }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
        return parsed.map { challengeList -> challengeList.mapNotNull { challenge -> try { challenge.toDomainChallenge() } catch (e: Exception) { null } } }
    }

    private fun DisplayChallenge.toDomainChallenge(): ChallengeItem {
        // checkNotNull throws IllegalStateException when endDate is absent or toLocalDateTime
        // yields null. getChallenge turns it into ApiError.ParseError, and the list methods
        // leave such a challenge out of the list.
        val endDateTime = checkNotNull(endDate?.toLocalDateTime())
        // Empty strings replace missing text fields. The expiry display uses only the date part of
        // endDateTime, so the time of day never appears in it. A missing progress becomes 0 of 0
        // with empty display strings.
        return ChallengeItem(
            challengeId = challengeId.orEmpty(),
            endDate = endDateTime,
            endDateDisplay = multiplatformDateTimeFormatter.format(
                localDate = endDateTime.date,
                dateFormat = configurationProvider.loyaltyConfiguration.challengesConfiguration.expiryDateFormat,
            ),
            imageThumbnailUrl = imageThumbnailUrl.orEmpty(),
            imageDetailsUrl = imageDetailsUrl.orEmpty(),
            displayName = displayName.orEmpty(),
            brandName = brandName.orEmpty(),
            subtitle = summary.orEmpty(),
            status = when (status) {
                // The five known statuses map one to one; any other value, null included, becomes
                // Unknown through the else branch.
                ChallengeStatus.Completed -> DomainChallengeStatus.Completed
                ChallengeStatus.Activated -> DomainChallengeStatus.Activated
                ChallengeStatus.Available -> DomainChallengeStatus.Available
                ChallengeStatus.Expired -> DomainChallengeStatus.Expired
                ChallengeStatus.Disabled -> DomainChallengeStatus.Disabled
                else -> DomainChallengeStatus.Unknown
            },
            activationDaysRemainingText = activationDaysRemainingText,
            progress = ChallengeProgress(
                progress = progress?.progress ?: 0,
                total = progress?.total ?: 0,
                progressDisplay = progress?.progressDisplay.orEmpty(),
                delimiter = progress?.delimiter.orEmpty(),
                totalDisplay = progress?.totalDisplay.orEmpty(),
            ),
            termsAndConditions = termsAndConditions.orEmpty(),
            flag = when (flag) {
                // Only Featured is recognised; any other flag or null becomes Unknown.
                ChallengeFlag.Featured -> ChallengeFlag2.Featured
                else -> ChallengeFlag2.Unknown
            },
            challengePrize = prize?.toDomainPrize(),
            storeAvailability = exclusionStatus.mapExclusionStatus(),
        )
    }

    /**
     * The prize expiration date is optional. If it is absent or toLocalDateTime gives null, the
     * field is simply null and conversion continues, unlike the required endDate.
     */
    private fun DisplayChallengePrize.toDomainPrize(): ChallengePrize = ChallengePrize(
        type = type.toDomainPrizeType(),
        id = id,
        expirationDate = expirationDate?.toLocalDateTime(),
    )

    /**
     * This when has no else branch, so it compiles only while Points and Reward are the only
     * cases. A new case must be mapped here before the code builds.
     */
    private fun ChallengePrizeEnum.toDomainPrizeType(): ChallengePrizeType = when (this) {
        ChallengePrizeEnum.Points -> ChallengePrizeType.POINTS
        ChallengePrizeEnum.Reward -> ChallengePrizeType.REWARD
    }
}
