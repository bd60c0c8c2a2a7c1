/*
 * Keeps one shared in-memory table that maps random UUID strings to reward id and issued id pairs.
 * An opaque internal id can later be resolved back, or given an issued id once one is known.
 */
package rewards

import app.rewards.RewardCompositeKey
import app.rewards2.RewardIdsMapper
import java.util.UUID

object RewardIdMapper : RewardIdsMapper {
    private val entries = mutableMapOf<String, RewardCompositeKey>()

    override fun createInternalId(
        rewardId: String,
        issuedId: String?
    ) = UUID.randomUUID().toString().also {
        entries[it] = RewardCompositeKey(rewardId, issuedId)
    }

    override fun setIssuedId(internalId: String, issuedId: String) {
        // Only an id already in the table is updated. An unknown id is ignored here, not added.
        entries[internalId]?.let { entries[internalId] = it.copy(issuedId = issuedId) }
    }

    // An unknown id is registered as a reward id without an issued id.
    override fun getEntry(internalId: String) =
        if (!entries.containsKey(internalId)) {
            checkNotNull(entries[createInternalId(internalId, null)])
        } else {
            checkNotNull(entries[internalId])
        }
}
