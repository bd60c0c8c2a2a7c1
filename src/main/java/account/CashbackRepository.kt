package account

import app.outcome.Result2
import app.rebate.ActivityType
import app.rebate.LanvoRaDetails
import app.rebate.RebateActivityDisplay
import rebates.RebateClaim

/** The shopper's cashback on the platform: the wallet, one activity, the two ways to cash out, and a claim. */
interface CashbackRepository {
    suspend fun fetchWallet(customerId: String): Result2<LanvoRaDetails>

    suspend fun fetchActivity(customerId: String, subjectId: String, activityType: ActivityType): Result2<RebateActivityDisplay>

    suspend fun cashOutBySecondary(customerId: String, secondaryId: String): Result2<Unit>

    suspend fun cashOutByPrimary(customerId: String, primaryId: String): Result2<Unit>

    suspend fun fileClaim(customerId: String, claim: RebateClaim): Result2<Unit>
}
