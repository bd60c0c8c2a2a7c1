/*
 * Represents a points-history entry as a closed set of seven data classes. Each shares an id, a
 * points change, a resulting balance and an issue date through the sealed base, and adds its own
 * details. Because the class is sealed, a `when` over PointsEntry can cover every case without an
 * else branch.
 */
package app.rewards

import kotlinx.datetime.LocalDate
import loyalty.challenge.ChallengeItem

/**
 * All seven subclasses declare a nullable expirationDate, but the base does not, so code holding a
 * PointsEntry must match the subtype before reading it.
 */
sealed class PointsEntry {
    abstract val id: String
    abstract val pointsChange: Int
    abstract val resultingPointsBalance: Int
    abstract val issuedDate: LocalDate

    /**
     * challenge is nullable, so this entry can exist without its challenge details.
     */
    data class ChallengeCompleted(
        override val id: String,
        override val pointsChange: Int,
        override val resultingPointsBalance: Int,
        override val issuedDate: LocalDate,
        val expirationDate: LocalDate?,
        val challenge: ChallengeItem?
    ) : PointsEntry()

    data class InStorePurchase(
        override val id: String,
        override val pointsChange: Int,
        override val resultingPointsBalance: Int,
        override val issuedDate: LocalDate,
        val expirationDate: LocalDate?,
        val storeName: String,
        val purchaseDate: LocalDate
    ) : PointsEntry()

    /**
     * cashOutAmount is kept as a String, so it must be parsed before any arithmetic.
     */
    data class PointsCashout(
        override val id: String,
        override val pointsChange: Int,
        override val resultingPointsBalance: Int,
        override val issuedDate: LocalDate,
        val expirationDate: LocalDate?,
        val cashOutAmount: String
    ) : PointsEntry()

    data class PointsExpired(
        override val id: String,
        override val pointsChange: Int,
        override val resultingPointsBalance: Int,
        override val issuedDate: LocalDate,
        val expirationDate: LocalDate?,
        val amountOfDaysForExpiration: Int
    ) : PointsEntry()

    /**
     * This is the only case with no detail beyond the shared fields and expirationDate.
     */
    data class ReceiptScanned(
        override val id: String,
        override val pointsChange: Int,
        override val resultingPointsBalance: Int,
        override val issuedDate: LocalDate,
        val expirationDate: LocalDate?
    ) : PointsEntry()

    data class RewardPurchased(
        override val id: String,
        override val pointsChange: Int,
        override val resultingPointsBalance: Int,
        override val issuedDate: LocalDate,
        val expirationDate: LocalDate?,
        val reward: Reward?
    ) : PointsEntry()

    data class SupportAdjustment(
        override val id: String,
        override val pointsChange: Int,
        override val resultingPointsBalance: Int,
        override val issuedDate: LocalDate,
        val expirationDate: LocalDate?,
        val reason: String
    ) : PointsEntry()
}
