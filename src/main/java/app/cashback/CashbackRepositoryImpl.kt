/*
 * Turns loyalty-service responses into the app's cashback types. Each public call hits one API
 * client, decodes the raw response body with a lenient JSON decoder, then maps the decoded service
 * model to app types through private converter extensions. Banner id and the wallet feature flag
 * are re-read from the configuration provider on every access. Decoding exceptions become
 * ParseError failures. A cash-out whose payout batch id equals the failure sentinel becomes an
 * Unknown failure, even though it decoded.
 */
package app.cashback

import account.CashbackRepository
import app.activity.CashbackActivityApi
import app.config.AppConfigProvider
import app.core.getLogger
import errors.ApiError
import app.outcome.Result2
import app.outcome.Result2.Failure
import app.outcome.Result2.Success
import app.rebate.AwardStatus
import app.rebate.LanvoRaDetails
import app.rebate.ActivityType as CommonActivityType
import app.rebate.ExpiringSoonCashback
import app.rebate.RejectionReason
import app.rebate.RebateActivityDisplay as SimpleActivityDisplay
import com.caltano.platform.swiftlyservice.loyalty.model.CashOutRequest
import com.caltano.platform.swiftlyservice.loyalty.model.CashOutResponse
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActivityDisplay
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActivityType
import com.caltano.platform.swiftlyservice.loyalty.model.RebateAwardStatus
import com.caltano.platform.swiftlyservice.loyalty.model.RedemptionRejectionReason
import com.caltano.platform.swiftlyservice.loyalty.model.WalletDisplay
import kotlin.random.Random
import rebates.RebateClaim
import kotlinx.serialization.json.Json

/**
 * Declared open, so it can be subclassed. All of its state comes from the four constructor
 * dependencies; it holds no cache of its own.
 */
open class CashbackRepositoryImpl(
    private val configurationProvider: AppConfigProvider,
    private val cashbackWalletApi: CashbackWalletApi,
    private val cashoutApi: CashoutApi,
    private val cashbackActivityApi: CashbackActivityApi,
) : CashbackRepository {

    override suspend fun fetchWallet(customerId: String): Result2<LanvoRaDetails> {
        // Both arguments after the customer id are computed properties, so each call sends the
        // current banner id and flag value.
        val walletResponse = cashbackWalletApi
            .getWallet(customerId, bannerId, shouldShowLanvoRa)
        // Any failure while decoding the body becomes a ParseError result.
        val walletDisplay: Result2<WalletDisplay> = try {
            walletResponse.map { response ->
                val timingId = Random.nextInt()
                getLogger().v(tag = "Timing") { "HTTP parsing started $timingId" }
                // A null body is not rejected here; it goes to the decoder like any other text,
                // and whatever exception results is caught below.
                val body = response.body ?: ""
                // A fresh decoder is built on every call. ignoreUnknownKeys lets the server add
                // fields without breaking decoding, and isLenient accepts relaxed JSON syntax.
                val parsed = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }.decodeFromString<WalletDisplay>(body)
                getLogger().v(tag = "Timing") { "HTTP parsing done $timingId" }
                parsed
            }
        } catch (e: Exception) {
            Failure(ApiError.ParseError(e))
        }
        // The conversion to the app's wallet type runs after the try block, so it is not guarded
        // by the ParseError catch.
        return walletDisplay.map { display -> display.toWallet() }
    }

    override suspend fun fetchActivity(
        customerId: String,
        subjectId: String,
        activityType: CommonActivityType,
    ): Result2<SimpleActivityDisplay> {
        // The app's activity type is converted to the service enum before the request; the
        // response then follows the same decode path as the wallet fetch.
        val activityResponse = cashbackActivityApi
            .getActivity(
                customerId,
                bannerId,
                subjectId,
                activityType.toRebateActivityType(),
            )
        // Any failure while decoding the body becomes a ParseError result.
        val activityDisplay: Result2<RebateActivityDisplay> = try {
            activityResponse.map { response ->
                val timingId = Random.nextInt()
                getLogger().v(tag = "Timing") { "HTTP parsing started $timingId" }
                val body = response.body ?: ""
                val parsed = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }.decodeFromString<RebateActivityDisplay>(body)
                getLogger().v(tag = "Timing") { "HTTP parsing done $timingId" }
                parsed
            }
        } catch (e: Exception) {
            Failure(ApiError.ParseError(e))
        }
        // Reuses the same converter that the wallet applies to each recent-activity entry.
        return activityDisplay.map { display -> display.toActivity() }
    }

    /**
     * Sends the secondary id as the venmo field of the cash-out request. Success means both that
     * the body decoded and that the payout check passed.
     */
    override suspend fun cashOutBySecondary(
        customerId: String,
        secondaryId: String,
    ): Result2<Unit> {
        val cashOutResponse = cashoutApi.cashOut(
            customerId = customerId,
            bannerId = bannerId,
            request = CashOutRequest(
                venmo = secondaryId,
            ),
        )
        // Any failure while decoding the body becomes a ParseError result.
        val parsedResponse: Result2<CashOutResponse> = try {
            // Same decode path as the fetch methods, with the same timing logs and decoder
            // settings.
            cashOutResponse.map { response ->
                val timingId = Random.nextInt()
                getLogger().v(tag = "Timing") { "HTTP parsing started $timingId" }
                val body = response.body ?: ""
                val parsed = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }.decodeFromString<CashOutResponse>(body)
                getLogger().v(tag = "Timing") { "HTTP parsing done $timingId" }
                parsed
            }
        } catch (e: Exception) {
            Failure(ApiError.ParseError(e))
        }
        // flatMap lets a decoded response still end as a failure. For example, payoutBatchId
        // "FAILED" gives Failure(ApiError.Unknown), while any other value gives Success(Unit).
        return parsedResponse.flatMap { response ->
            if (response.isPayoutSuccessful()) Success(Unit) else Failure(ApiError.Unknown)
        }
    }

    /**
     * Identical to the secondary cash-out except that the id travels in the email field of the
     * request.
     */
    override suspend fun cashOutByPrimary(
        customerId: String,
        primaryId: String,
    ): Result2<Unit> {
        val cashOutResponse = cashoutApi.cashOut(
            customerId = customerId,
            bannerId = bannerId,
            request = CashOutRequest(
                email = primaryId,
            ),
        )
        // Any failure while decoding the body becomes a ParseError result.
        val parsedResponse: Result2<CashOutResponse> = try {
            cashOutResponse.map { response ->
                val timingId = Random.nextInt()
                getLogger().v(tag = "Timing") { "HTTP parsing started $timingId" }
                val body = response.body ?: ""
                val parsed = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }.decodeFromString<CashOutResponse>(body)
                getLogger().v(tag = "Timing") { "HTTP parsing done $timingId" }
                parsed
            }
        } catch (e: Exception) {
            Failure(ApiError.ParseError(e))
        }
        return parsedResponse.flatMap { response ->
            if (response.isPayoutSuccessful()) Success(Unit) else Failure(ApiError.Unknown)
        }
    }

    /** Files the shopper's claim; the response carries nothing the app reads. */
    override suspend fun fileClaim(customerId: String, claim: RebateClaim): Result2<Unit> =
        cashbackActivityApi.fileClaim(customerId, bannerId, claim).map { }

    /**
     * A getter, not a stored value, so a configuration change takes effect on the next wallet
     * fetch.
     */
    private val shouldShowLanvoRa: Boolean
        get() = configurationProvider.loyaltyConfiguration.rebatesConfiguration.showLanvoRaWalletV2

    /**
     * Re-read on every API call through the getter, so a tenant switch in the provider is seen
     * immediately.
     */
    private val bannerId: String
        get() = configurationProvider.tenantConfiguration.bannerId

    /**
     * The check is exact string equality against the sentinel, so a value differing only in case
     * counts as a successful payout.
     */
    private fun CashOutResponse.isPayoutSuccessful(): Boolean {
        return this.payoutBatchId != CASHOUT_FAILED_ID
    }

    /**
     * Display strings are copied as they are. Null cent amounts become 0, for example
     * cashbackInCents null gives 0. The expiring-soon and recent-activity lists are converted
     * element by element, keeping their order.
     */
    private fun WalletDisplay.toWallet(): LanvoRaDetails {
        return LanvoRaDetails(
            cashbackDisplay = cashbackDisplay,
            cashbackInCents = cashbackInCents ?: 0,
            expiringSoonDisplay = expiringSoonDisplay,
            expiringSoonInCents = expiringSoonInCents ?: 0,
            expiringSoonList = expiringSoon.map { expiringSoon ->
                ExpiringSoonCashback(
                    amount = expiringSoon.cashbackAmount,
                    expirationDate = expiringSoon.expirationDate,
                )
            },
            recentActivity = recentActivity.map { recentActivity -> recentActivity.toActivity() },
        )
    }

    /**
     * canFileClaim is true only when the service reports no claim id, so an activity that already
     * has a claim cannot be claimed again. A null rejection reason stays null.
     */
    private fun RebateActivityDisplay.toActivity(): SimpleActivityDisplay {
        return SimpleActivityDisplay(
            id = id,
            activityType = activityType.toServiceType(),
            status = status.toServiceType(),
            purchasedOn = purchasedOn,
            submittedOn = submittedOn,
            rebateId = rebateId,
            title = title,
            brand = brand,
            shortDescription = shortDescription,
            rejectionReason = rejectionReason?.toRejectionReason(),
            cashbackValue = cashbackValue,
            canFileClaim = claimId == null,
        )
    }

    /**
     * Listed entries map by name. The else branch sends any other service value to OTHER instead
     * of throwing.
     */
    private fun RebateActivityType.toServiceType(): CommonActivityType {
        return when (this) {
            RebateActivityType.TLOG -> CommonActivityType.TLOG
            RebateActivityType.RECEIPT_SCAN -> CommonActivityType.RECEIPT_SCAN
            RebateActivityType.GOODWILL -> CommonActivityType.GOODWILL
            RebateActivityType.MANUAL_ADJUSTMENT -> CommonActivityType.MANUAL_ADJUSTMENT
            RebateActivityType.OTHER -> CommonActivityType.OTHER
            else -> CommonActivityType.OTHER
        }
    }

    /**
     * Same pattern as the activity type: any status not listed becomes UNKNOWN.
     */
    private fun RebateAwardStatus.toServiceType(): AwardStatus {
        return when (this) {
            RebateAwardStatus.APPROVED -> AwardStatus.APPROVED
            RebateAwardStatus.PENDING -> AwardStatus.PENDING
            RebateAwardStatus.REJECTED -> AwardStatus.REJECTED
            RebateAwardStatus.UNKNOWN -> AwardStatus.UNKNOWN
            else -> AwardStatus.UNKNOWN
        }
    }

    /**
     * This when has no else branch and still compiles, so it covers every app activity type.
     * Adding an entry to the app enum stops compilation here until that entry is mapped.
     */
    private fun CommonActivityType.toRebateActivityType(): RebateActivityType {
        return when (this) {
            CommonActivityType.TLOG -> RebateActivityType.TLOG
            CommonActivityType.RECEIPT_SCAN -> RebateActivityType.RECEIPT_SCAN
            CommonActivityType.GOODWILL -> RebateActivityType.GOODWILL
            CommonActivityType.MANUAL_ADJUSTMENT -> RebateActivityType.MANUAL_ADJUSTMENT
            CommonActivityType.OTHER -> RebateActivityType.OTHER
        }
    }

    /**
     * Each listed reason maps to the app reason of the same name. The else branch turns any other
     * service value into OTHER.
     */
    private fun RedemptionRejectionReason.toRejectionReason(): RejectionReason {
        return when (this) {
            RedemptionRejectionReason.OFFER_NOT_CLIPPED -> RejectionReason.OFFER_NOT_CLIPPED
            RedemptionRejectionReason.HOUSEHOLD_LIMIT_REACHED -> RejectionReason.HOUSEHOLD_LIMIT_REACHED
            RedemptionRejectionReason.FRAUDULENT -> RejectionReason.FRAUDULENT
            RedemptionRejectionReason.BASKET_NOT_MET -> RejectionReason.BASKET_NOT_MET
            RedemptionRejectionReason.DUPLICATE_ADJUDICATION -> RejectionReason.DUPLICATE_ADJUDICATION
            RedemptionRejectionReason.CAMPAIGN_NO_LONGER_ACTIVE -> RejectionReason.CAMPAIGN_NO_LONGER_ACTIVE
            RedemptionRejectionReason.DUPLICATE_RECEIPT_SUBMISSION -> RejectionReason.DUPLICATE_RECEIPT_SUBMISSION
            RedemptionRejectionReason.INVALID_RECEIPT -> RejectionReason.INVALID_RECEIPT
            RedemptionRejectionReason.INVALID_STATE_FOR_REBATE -> RejectionReason.INVALID_STATE_FOR_REBATE
            RedemptionRejectionReason.MINIMUM_SPEND_NOT_MET -> RejectionReason.MINIMUM_SPEND_NOT_MET
            RedemptionRejectionReason.RECEIPT_IMAGE_UNCLEAR -> RejectionReason.RECEIPT_IMAGE_UNCLEAR
            RedemptionRejectionReason.WRONG_PRODUCTS_PURCHASED -> RejectionReason.WRONG_PRODUCTS_PURCHASED
            RedemptionRejectionReason.WRONG_QUANTITY_PURCHASED -> RejectionReason.WRONG_QUANTITY_PURCHASED
            RedemptionRejectionReason.OTHER -> RejectionReason.OTHER
            else -> RejectionReason.OTHER
        }
    }

    companion object {
        /**
         * The payoutBatchId value that marks a rejected cash-out in isPayoutSuccessful.
         */
        private const val CASHOUT_FAILED_ID = "FAILED"
    }
}
