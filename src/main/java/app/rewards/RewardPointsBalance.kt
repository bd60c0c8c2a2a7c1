/*
 * Holds the numeric points balance and a cash-redemption flag alongside preformatted text strings.
 */
package app.rewards

public data class RewardPointsBalance(
    public val pointsBalance: Int,
    public val canRedeemCash: Boolean,
    public val pointsBalanceText: String,
    public val pointsAsLanvoRaText: String,
    public val minimumPointsRedemptionText: String,
    public val totalCashoutBalanceText: String,
)
