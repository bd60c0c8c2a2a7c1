package account

import app.outcome.Result2
import app.rebate.ActivityType
import app.rebate.LanvoRaDetails
import app.rebate.RebateActivityDisplay

/** The cashback account of a shopper by id: the wallet, one activity, cash-out by email or by Venmo. */
interface CashbackRepository2 {
    suspend fun fetchAccount(id: String): Result2<LanvoRaDetails>

    suspend fun updateAccount(id: String, account: String, activityType: ActivityType): Result2<RebateActivityDisplay>

    suspend fun updateCashback(id: String, account: String): Result2<Unit>

    suspend fun getCashbackRecord(id: String, account: String): Result2<Unit>
}
