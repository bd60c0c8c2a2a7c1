package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Represents the detailed info about a reward included in a transaction history entry
 */
@Serializable
public data class PointsHistoryActivityEntryDetailReward public constructor(
    /**
     * The ID of this reward
     */
    val rewardId: String,

    /**
     * Expiration timestamp of the reward
     */
    val expirationDate: Instant,

    /**
     * Where/how this reward was issued
     */
    val source: RewardCreationSource,

    /**
     * Reward title
     */
    val title: String? = null,

    /**
     * Value of the reward
     */
    val value: String? = null,

    /**
     * Brief description of what this reward offers
     */
    val description: String? = null,

    /**
     * Brand name which this reward belongs to
     */
    val brand: String? = null,

    /**
     * Terms and Conditions
     */
    val termsAndConditions: String? = null,

    /**
     * URL for the image which can be displayed in a small thumbnail form
     */
    val imageThumbnailUrl: String? = null,

    /**
     * URL for the full card image
     */
    val imageDetailsUrl: String? = null,

    /**
     * Current reward state
     */
    val state: RewardState? = null,

    /**
     * The point cost associated with the unclaimed reward.
     */
    val pointCost: Int? = null,

    /**
     * The point difference between the current points balance and the points cost.
     */
    val pointMissing: Int? = null,

    /**
     * The timestamp at which the issued reward expires.
     */
    val issuedExpirationDate: Instant? = null,

    /**
     * How this reward is limited (with what products/items and channels)
     */
    val exclusionStatus: ExclusionStatus? = ExclusionStatus.Unknown,

    /**
     * ID of the claimed reward
     */
    val issuedId: String? = null,
)
