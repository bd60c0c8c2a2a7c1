package app.wallet2

import app.auth.api.ShopperAccountInteractor2
import app.outcome.Result2
import app.outcome.flatMap
import app.wallet.WalletInfo

class ShopperWalletUseCase(
    private val walletRepository: WalletRepository,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
) : WalletInteractor {
    /**
     * Reads the wallet remotely with no local caching; getWalletSummary is the caching path.
     */
    override suspend fun getWalletState(shouldRefresh: Boolean): Result2<WalletInfo> {
        // The wallet request runs only after the shopper account lookup succeeds.
        return shopperAccountInteractor.getShopperAccount(shouldRefresh)
            .flatMap {
                walletRepository.fetchRemote(it.shopperId)
            }
    }

    override suspend fun getWalletSummary(shouldRefresh: Boolean): Result2<WalletInfo> {
        return shopperAccountInteractor.getShopperAccount(shouldRefresh)
            .flatMap {
                walletRepository.fetchAndCacheRewards(it.shopperId)
            }.map {
                it.copy(
                    rewards = it.rewards,
                )
            }
    }
}
