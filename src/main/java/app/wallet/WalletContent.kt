/*
 * Groups the wallet's reward sections, each nullable, into one immutable Compose value, where a
 * null section is simply absent.
 */
package app.wallet

import androidx.compose.runtime.Immutable
import kotlinx.datetime.Instant

@Immutable
data class WalletContent(
    val points: RewardPoints?,

    val coupons: Coupons?,
    val cashbackCoupons: CashbackCoupons?,

    val challenges: Challenges?,
) {
    /**
     * Carries no data, so only its presence marks challenges.
     */
    @Immutable data object Challenges

    @Immutable data class RewardPoints(
        val points: Int,
        val expiringPoints: Int?, // may be unknown
        val expiringPointsExpiryDate: Instant?, // may be unknown
        val usesBrightwayPoints: Boolean,
        val pointsDashboardExternalUrl: String?,
        val supportedRewardStates: Set<String>,
    )

    @Immutable data class Coupons(
        val supportedStates: Set<String>,
    )

    /**
     * Unlike WalletCashback, both display strings here are non-null and only the expiry date is
     * optional.
     */
    @Immutable data class CashbackCoupons(
        val cashbackDisplay: String,
        val cashbackInCents: Int,
        val expiringSoonDisplay: String,
        val expiringSoonInCents: Int,
        val expiringSoonExpiryDate: Instant?,
    )
}
