package app.wallet2

import app.outcome.Result2
import app.wallet.WalletContent
import app.wallet.WalletInfo

/** The signed-in shopper's wallet, as the wallet view model loads it. */
interface WalletInteractor {
    suspend fun loadWallet(forceRefresh: Boolean): Result2<WalletContent>

    /** The platform's wallet for the signed-in shopper. */
    suspend fun getWalletState(shouldRefresh: Boolean): Result2<WalletInfo>

    suspend fun getWalletSummary(shouldRefresh: Boolean): Result2<WalletInfo>

    /** The platform's wallet again, refreshing the account first when [forceFlush]. */
    suspend fun refreshWallet(forceFlush: Boolean): Result2<WalletInfo>
}
