/*
 * Keeps the shopper account consistent between the remote account source and local storage. Create
 * and update go to the remote source first, then chain a local save of the returned account. Sync
 * goes through a single CachedFetcher that is configured with a remote read, a local fallback and
 * a save step. Clearing works on local storage only.
 */
package account.data

import app.auth.api.ShopperAccountRepository
import app.fetch.CachedFetcher
import app.model.ShopperAccount
import app.model.ShopperAttributes
import account.remote.AccountDataSource
import account.remote.ShopperAccountLocalDataSource
import com.caltano.platform.swiftlyservice.consumer.api.DefaultApi

class ShopperAccountRepositoryImpl(
    private val shopperAccountRemoteDataSource: AccountDataSource,
    private val shopperAccountLocalDataSource: ShopperAccountLocalDataSource,
    private val defaultApi: DefaultApi,
) : ShopperAccountRepository {
    /**
     * Because of flatMapSuspend, the value returned is the result of the local save, which is
     * chained after the remote update.
     */
    override suspend fun updateShopperAccount(shopperAttributes: ShopperAttributes) =
        shopperAccountRemoteDataSource.updateAccount(shopperAttributes)
            .flatMapSuspend { account ->
                shopperAccountLocalDataSource.saveAccount(account.toLocalShopperAccount())
            }

    override suspend fun createShopperAccount(shopperAttributes: ShopperAttributes) =
        shopperAccountRemoteDataSource.registerAccount(shopperAttributes)
            .flatMapSuspend { account ->
                shopperAccountLocalDataSource.saveAccount(account.toLocalShopperAccount())
            }

    /**
     * The key type is Unit because the repository holds one account, so every lambda ignores its
     * key argument.
     */
    private val accountSyncFlow = CachedFetcher<Unit, ShopperAccount>(
        fromRemote = { _ -> shopperAccountRemoteDataSource.getSelfAccount() },
        fallback = { _ -> shopperAccountLocalDataSource.getAccount().map { it.toShopperAccount() } },
        save = { _, account ->
            shopperAccountLocalDataSource.saveAccount(account.toLocalShopperAccount())
        },
    )

    /**
     * forceRefresh is passed straight to the fetcher with the fixed Unit key.
     */
    override suspend fun syncShopperAccount(forceRefresh: Boolean) =
        accountSyncFlow.load(Unit, forceRefresh)

    /**
     * Only the local copy is removed, and no remote call is made.
     */
    override suspend fun clearShopperAccount() {
        shopperAccountLocalDataSource.clearAccount()
    }
}
