/*
 * Looks up the signed-in shopper's account through the account interactor, then reads wallet data
 * from the remote source, keyed by that account's shopper id. Each method does the account lookup
 * first and passes its refresh flag to it. An account failure is returned as it is, without
 * calling the wallet source.
 */
package app.wallet2

import app.auth.api.ShopperAccountInteractor2
import app.outcome.Result2
import app.outcome.flatMap
import app.wallet.RemoteDataSource
import app.wallet.WalletContent
import app.wallet.WalletInfo

class ShopperWalletUseCase(
    private val walletRepository: RemoteDataSource,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
) : WalletInteractor {
    /** The wallet's sections for the signed-in shopper: the account first (refreshed when asked). */
    override suspend fun loadWallet(forceRefresh: Boolean): Result2<WalletContent> =
        when (val account = shopperAccountInteractor.getShopperAccount(forceRefresh)) {
            is Result2.Success -> walletRepository.getWalletContent(account.data.swiftlyShopperId)
            is Result2.Failure -> account
        }

    override suspend fun getWalletState(shouldRefresh: Boolean): Result2<WalletInfo> {
        return shopperAccountInteractor.getShopperAccount(shouldRefresh)
            .fold({
                // The account's shopper id keys the wallet lookup. The failure branch wraps the
                // error again so that both branches give a Result2 of WalletInfo.
                walletRepository.getWalletInfo(it.swiftlyShopperId)
            }, { Result2.Failure(it) })
    }

    override suspend fun getWalletSummary(shouldRefresh: Boolean): Result2<WalletInfo> {
        return shopperAccountInteractor.getShopperAccount(shouldRefresh)
            .fold({
                walletRepository.getWalletInfo(it.swiftlyShopperId)
            }, { Result2.Failure(it) }).map {
                it.copy(
                    rewards = it.rewards,
                )
            }
    }

    /**
     * Same as getWalletState: forceFlush only decides whether the account lookup is refreshed.
     */
    override suspend fun refreshWallet(forceFlush: Boolean): Result2<WalletInfo> = getWalletState(forceFlush)
}
