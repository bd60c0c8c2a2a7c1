package app.wallet2

import app.auth.api.ShopperAccountInteractor2
import app.outcome.Result2
import app.wallet.RemoteDataSource
import app.wallet.WalletContent

/**
 * The wallet's sections for the signed-in shopper: the account first (refreshed when asked), then
 * the shopper's wallet content from the wallet's data source.
 */
class WalletContentUseCase(
    private val remoteDataSource: RemoteDataSource,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
) : WalletInteractor {
    override suspend fun loadWallet(forceRefresh: Boolean): Result2<WalletContent> =
        when (val account = shopperAccountInteractor.getShopperAccount(forceRefresh)) {
            is Result2.Success -> remoteDataSource.getWalletContent(account.data.swiftlyShopperId)
            is Result2.Failure -> account
        }
}
