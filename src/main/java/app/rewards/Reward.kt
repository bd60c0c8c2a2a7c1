/*
 * Immutable reward record combining display text, image URLs and point cost with status, source
 * and store availability types.
 */
package app.rewards

import store.StoreAvailability

/**
 * endDate is the only nullable field, so callers must handle a missing end date.
 */
public data class Reward(
    public val internalId: String,
    public val imageThumbnailUrl: String,
    public val imageDetailsUrl: String,
    public val brand: String,
    public val value: String,
    public val description: String,
    public val displayName: String,
    public val endDate: String?,
    public val pointCost: Int,
    public val pointsMissing: Int,
    public val state: RewardStatus,
    public val termsAndConditions: String,
    public val source: RewardSource,
    public val storeAvailability: StoreAvailability,
)
