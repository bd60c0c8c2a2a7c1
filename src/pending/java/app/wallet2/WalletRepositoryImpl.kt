/*
 * Fetches a shopper's wallet from the remote source and, inside flatMapSuspend, spreads its fields
 * over three local stores: rewards and a points summary, a limit taken from the clipped-coupon
 * count, and the clipped coupons themselves. The plain remote read does no caching.
 */
package app.wallet2

import app.coupons3.CouponsLocalDataSource
import app.batch.SessionGateway
import app.outcome.Result2
import app.rewards.CouponSummary
import app.rewards2.CouponRepository
import app.wallet.WalletInfo

class WalletRepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
    private val rewardsLocalDataSource: CouponRepository,
    private val rebatesLocalDataSource: SessionGateway,
    private val couponsLocalDataSource: CouponsLocalDataSource,
) : WalletRepository {
    override suspend fun fetchAndCacheRewards(id: String): Result2<WalletInfo> {
        return remoteDataSource.fetchWallet(id).flatMapSuspend { walletInfo ->
            rewardsLocalDataSource.saveRewards(walletInfo.rewards)
            // The summary is built from the points fields of the same fetched wallet, so it
            // matches the rewards saved just above.
            rewardsLocalDataSource.saveCouponSummary(
                CouponSummary(
                    points = walletInfo.points,
                    pointsProgress = walletInfo.pointsProgress,
                    pointsNeededForNextLevel = walletInfo.pointsNeededForNextLevel,
                    expiringPoints = walletInfo.expiringPoints,
                    addedRewardsCount = walletInfo.addedRewardsCount,
                ),
            )
            // The clipped-coupon count is stored as a limit on the session gateway, apart from the
            // coupon list saved next.
            rebatesLocalDataSource.setLimit(walletInfo.clippedCouponsCount)
            couponsLocalDataSource.saveClippedCoupons(walletInfo.clippedCoupons)
        }
    }

    override suspend fun fetchRemote(id: String): Result2<WalletInfo> {
        // Calls fetchWalletInfo rather than fetchWallet and writes nothing to the local stores.
        return remoteDataSource.fetchWalletInfo(id)
    }
}
