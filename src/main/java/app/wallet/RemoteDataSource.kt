package app.wallet

import app.outcome.Result2

/** The shopper's wallet: [getWalletInfo] from the platform, [getWalletContent] the wallet's sections. */
interface RemoteDataSource {
    suspend fun getWalletInfo(userId: String): Result2<WalletInfo>

    suspend fun getWalletContent(userId: String): Result2<WalletContent>
}
