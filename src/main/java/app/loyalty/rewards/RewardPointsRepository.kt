/*
 * Fetches a customer's reward points balance, points history and single history entries for the
 * configured banner, and turns the JSON bodies into app models. Each public method calls
 * RewardPointsApi, decodes the body inside a try so decoding errors become a Failure holding the
 * exception, then maps the decoded DTO to its domain type. Activity entries become PointsEntry
 * subtypes chosen by activity type, and types without a branch map to null: the history drops
 * them, while the detail call reports a failure.
 */
package app.loyalty.rewards

import app.config.AppConfigProvider
import app.core.logger
import app.outcome.Result2
import app.rewardpoints.RewardPointsService
import app.rewards.ExpiringSoonPoints
import app.rewards.PointsEntry
import app.rewards.RewardPointsBalance
import app.rewards.RewardPointsHistory
import com.caltano.platform.swiftlyservice.loyalty.model.PointsHistoryActivityEntry
import com.caltano.platform.swiftlyservice.loyalty.model.PointsHistoryActivityEntryDetail
import com.caltano.platform.swiftlyservice.loyalty.model.PointsHistoryActivityType
import com.caltano.platform.swiftlyservice.loyalty.model.PointsHistoryExpiringSoonEntry
import com.caltano.platform.swiftlyservice.loyalty.model.PointsHistoryResponse
import com.caltano.platform.swiftlyservice.loyalty.model.WalletBalanceSummary
import date.utils.toLocalDate
import kotlin.random.Random
import errors.ApiError
import kotlinx.serialization.json.Json

class RewardPointsRepository(
    private val configurationProvider: AppConfigProvider,
    private val rewardPointsApi: RewardPointsApi,
) : RewardPointsService {

    /**
     * A getter rather than a stored value, so each request uses whatever banner id the tenant
     * configuration holds at that moment.
     */
    private val bannerId: String
        get() = configurationProvider.tenantConfiguration.bannerId

    /**
     * A failed response passes through map untouched; only a successful body is decoded and then
     * converted with toWalletBalance.
     */
    override suspend fun getWalletBalance(customerId: String): Result2<RewardPointsBalance> {
        val response = rewardPointsApi.fetchBalanceSummary(customerId, bannerId)
        // Exceptions thrown while the map lambda decodes the body, such as malformed JSON, are
        // caught here and returned as a Failure wrapping the exception instead of reaching the
        // caller.
        val parsed = try {
            response.map { decodeResponse<WalletBalanceSummary>(it.body) }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }
        return parsed.map { summary -> summary.toWalletBalance() }
    }

    override suspend fun getPointsHistory(customerId: String): Result2<RewardPointsHistory> {
        val response = rewardPointsApi.fetchPointsHistory(customerId, bannerId)
        val parsed = try {
            response.map { decodeResponse<PointsHistoryResponse>(it.body) }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }
        // Entries of unknown activity type are dropped by toPointsHistory rather than failing the
        // whole history.
        return parsed.map { dto -> dto.mapHistoryResponse() }
    }

    /**
     * Parameters come entryId first, but the API call below takes customerId, bannerId, entryId,
     * so the arguments are reordered when forwarded.
     */
    override suspend fun getActivityDetail(
        entryId: String,
        customerId: String,
    ): Result2<PointsEntry> {
        val response = rewardPointsApi.fetchActivityDetail(customerId, bannerId, entryId)
        val parsed = try {
            response.map { decodeResponse<PointsHistoryActivityEntryDetail>(it.body) }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ExceptionError(e))
        }
        // flatMap lets the mapping itself fail: an entry whose type has no branch in
        // toActivityDetailEntry maps to null and becomes a Failure holding an ExceptionError built
        // without an exception.
        return parsed.flatMap { detail ->
            detail.mapActivityDetail()?.let { Result2.Success(it) }
                ?: Result2.Failure(ApiError.ExceptionError())
        }
    }

    // Decodes a response body (empty when missing), logging timing around the decode.
    private inline fun <reified T> decodeResponse(body: String?): T {
        // A random number tags both log lines so the start and end of one decode can be matched
        // when several decodes run at once.
        val traceId = Random.nextInt()
        logger.v(tag = "Timing") { "HTTP parsing started $traceId" }
        // A new Json instance is built per decode; ignoreUnknownKeys tolerates extra server
        // fields, and coerceInputValues lets nulls or unknown enum values fall back to property
        // defaults where defaults exist.
        val json = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
        // Because the function is inline with reified T, decodeFromString finds the serializer for
        // the DTO type named at each call site.
        val decoded = json.decodeFromString<T>(body ?: "")
        logger.v(tag = "Timing") { "HTTP parsing done $traceId" }
        return decoded
    }

    private fun PointsHistoryActivityEntryDetail.mapActivityDetail(): PointsEntry? =
        toActivityDetailEntry()

    /**
     * A missing points value becomes 0 in both the number and its text, e.g. points 1250 gives
     * 1250 and "1250", null gives 0 and "0"; canRedeemCash is true for every summary, and the
     * three display strings are copied as sent.
     */
    private fun WalletBalanceSummary.toWalletBalance(): RewardPointsBalance =
        RewardPointsBalance(
            pointsBalance = points ?: 0,
            canRedeemCash = true,
            pointsBalanceText = (points ?: 0).toString(),
            pointsAsLanvoRaText = pointsAsLanvoRaDisplay,
            minimumPointsRedemptionText = minimumPointsRedemptionDisplay,
            totalCashoutBalanceText = totalCashoutBalanceDisplay,
        )

    private fun PointsHistoryResponse.mapHistoryResponse(): RewardPointsHistory =
        toPointsHistory()
}

/**
 * Maps one history entry to its PointsEntry subtype by activity type; every branch copies id,
 * points change, resulting balance and both dates via toLocalDate, and any other type yields null.
 */
private fun PointsHistoryActivityEntry.toActivityEntry(): PointsEntry? = when (type) {
    // purchaseDate reuses issuedDate, and a missing store name becomes an empty string.
    PointsHistoryActivityType.InStorePurchase -> PointsEntry.InStorePurchase(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        storeName = storeName ?: "",
        purchaseDate = issuedDate.toLocalDate(),
    )
    // Nothing from the entry fills reward, so it is always null here, as challenge is for
    // ChallengeCompleted.
    PointsHistoryActivityType.RewardPurchased -> PointsEntry.RewardPurchased(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        reward = null,
    )
    PointsHistoryActivityType.ReceiptScanned -> PointsEntry.ReceiptScanned(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
    )
    // amountOfDaysForExpiration is the constant 1 for every expired entry rather than a value read
    // from the entry.
    PointsHistoryActivityType.PointsExpired -> PointsEntry.PointsExpired(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        amountOfDaysForExpiration = 1,
    )
    // cashOutAmount is the server's display string for the money cashed out, or empty when absent.
    PointsHistoryActivityType.PointsCashout -> PointsEntry.PointsCashout(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        cashOutAmount = moneyCashoutDisplay ?: "",
    )
    PointsHistoryActivityType.ChallengeCompleted -> PointsEntry.ChallengeCompleted(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        challenge = null,
    )
    PointsHistoryActivityType.SupportAdjustment -> PointsEntry.SupportAdjustment(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        reason = supportAdjustmentReason ?: "",
    )
    else -> null
}

/**
 * Mirrors toActivityEntry branch for branch for the detail DTO; a null result from the else branch
 * is what makes getActivityDetail return a Failure.
 */
private fun PointsHistoryActivityEntryDetail.toActivityDetailEntry(): PointsEntry? = when (type) {
    PointsHistoryActivityType.InStorePurchase -> PointsEntry.InStorePurchase(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        storeName = storeName ?: "",
        purchaseDate = issuedDate.toLocalDate(),
    )
    PointsHistoryActivityType.RewardPurchased -> PointsEntry.RewardPurchased(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        reward = null,
    )
    PointsHistoryActivityType.ReceiptScanned -> PointsEntry.ReceiptScanned(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
    )
    PointsHistoryActivityType.PointsExpired -> PointsEntry.PointsExpired(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        amountOfDaysForExpiration = 1,
    )
    PointsHistoryActivityType.PointsCashout -> PointsEntry.PointsCashout(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        cashOutAmount = moneyCashoutDisplay ?: "",
    )
    PointsHistoryActivityType.ChallengeCompleted -> PointsEntry.ChallengeCompleted(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        challenge = null,
    )
    PointsHistoryActivityType.SupportAdjustment -> PointsEntry.SupportAdjustment(
        id = id,
        pointsChange = pointsChange,
        resultingPointsBalance = resultingPointsBalance,
        issuedDate = issuedDate.toLocalDate(),
        expirationDate = expirationDate?.toLocalDate(),
        reason = supportAdjustmentReason ?: "",
    )
    else -> null
}

/**
 * Converts each expiring-soon item directly, so every item yields an ExpiringSoonPoints with no
 * filtering.
 */
private fun PointsHistoryExpiringSoonEntry.toExpiringEntry(): ExpiringSoonPoints =
    ExpiringSoonPoints(
        amount = amount,
        expirationDate = expirationDate.toLocalDate(),
    )

/**
 * History entries pass through mapNotNull so unsupported types vanish, e.g. three entries with one
 * unknown type give a two-item historyList, while expiringSoon keeps every item in order.
 */
private fun PointsHistoryResponse.toPointsHistory(): RewardPointsHistory =
    RewardPointsHistory(
        pointsBalance = pointsBalance,
        historyList = history.mapNotNull { it.toActivityEntry() },
        expiringSoonList = expiringSoon.map { it.toExpiringEntry() },
    )
