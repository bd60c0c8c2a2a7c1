package app.wallet2

import app.outcome.Result2
import app.wallet.WalletContent

/** The signed-in shopper's wallet, as the wallet view model loads it. */
interface WalletInteractor {
    suspend fun loadWallet(forceRefresh: Boolean): Result2<WalletContent>
}
