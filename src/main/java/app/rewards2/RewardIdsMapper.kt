package app.rewards2

import app.rewards.RewardCompositeKey

/** Gives each reward the app shows an internal id and keeps the platform's reward and issued ids behind it. */
interface RewardIdsMapper {
    fun createInternalId(rewardId: String, issuedId: String?): String

    fun setIssuedId(internalId: String, issuedId: String)

    fun getEntry(internalId: String): RewardCompositeKey
}
