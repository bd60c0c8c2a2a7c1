/*
 * Holds one loyalty reward for kotlinx.serialization: only the id, expiration instant and creation
 * source are required, and every other property may be absent from input and fall back to its
 * default.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Absent exclusionStatus decodes as ExclusionStatus.Unknown rather than null, so null appears only
 * when the input sends it explicitly.
 */
@Serializable
data class RewardDto(
    val rewardId: String,
    val expirationDate: Instant,
    val source: RewardCreationSource,
    val title: String? = null,
    val value: String? = null,

    val description: String? = null,
    val brand: String? = null,
    val termsAndConditions: String? = null,
    val imageThumbnailUrl: String? = null,
    val imageDetailsUrl: String? = null,
    val state: RewardState? = null,

    val pointCost: Int? = null,
    val pointMissing: Int? = null,
    val issuedExpirationDate: Instant? = null,
    val exclusionStatus: ExclusionStatus? = ExclusionStatus.Unknown,

    /** If issued, id for issued reward */
    val issuedId: String? = null,
)
