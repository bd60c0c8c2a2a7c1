/*
 * Adapts a CashbackRepository data source to CashbackRepository2 by delegation only, renaming each
 * call: fetchAccount goes to fetchWallet, updateAccount to fetchActivity, updateCashback to
 * cashOutByPrimary and getCashbackRecord to cashOutBySecondary.
 */
package account

import app.rebate.ActivityType

class RemoteAccountRepository(
    private val remoteDataSource: CashbackRepository,
) : CashbackRepository2 {

    override suspend fun fetchAccount(id: String) =
        remoteDataSource.fetchWallet(id)

    override suspend fun updateAccount(id: String, account: String, activityType: ActivityType) =
        remoteDataSource.fetchActivity(
            id,
            account,
            activityType,
        )

    override suspend fun updateCashback(id: String, account: String) =
        remoteDataSource.cashOutByPrimary(id, account)

    override suspend fun getCashbackRecord(id: String, account: String) =
        remoteDataSource.cashOutBySecondary(id, account)
}
