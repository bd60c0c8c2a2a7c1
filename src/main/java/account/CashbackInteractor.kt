package account

import app.outcome.Result2
import app.rebate.ActivityType
import app.rebate.LanvoRaDetails
import app.rebate.RebateActivityDisplay

/** The signed-in shopper's cashback: the balance, one activity, cash-out and the cashback account. */
interface CashbackInteractor {
    suspend fun getLanvoRa(): Result2<LanvoRaDetails>

    suspend fun fetchActivity(id: String, activityType: ActivityType): Result2<RebateActivityDisplay>

    /** Cashes the balance out to the PayPal account [email]. */
    suspend fun redeemCashback(email: String): Result2<Unit>

    /** Cashes the balance out to the Venmo account [venmoUserName]. */
    suspend fun redeemCashbackToVenmo(venmoUserName: String): Result2<Unit>

    suspend fun fetchEmail(): Result2<String?>

    fun isValidEmail(email: String): Boolean

    suspend fun updateEmail(email: String): Result2<Unit>

    suspend fun getVenmoUserName(): Result2<String?>

    fun isValidVenmoUserName(account: String): Boolean

    suspend fun updateVenmoUserName(venmoUserName: String): Result2<Unit>
}
