/*
 * Holds one completed challenge from a loyalty points history, read and written through
 * kotlinx.serialization, with nested progress and flag objects.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Decoding needs challengeId, bannerId and status; every other property falls back to null when
 * absent, and both dates decode as kotlinx.datetime Instant values.
 */
@Serializable
public data class PointsHistoryCompletedChallenge(
    val challengeId: String,
    val bannerId: String,
    val status: String,
    val brandName: String? = null,
    val startDate: Instant? = null,
    val endDate: Instant? = null,
    val displayName: String? = null,
    val summary: String? = null,
    val description: String? = null,
    val termsAndConditions: String? = null,
    val imageThumbnailUrl: String? = null,
    val imageDetailsUrl: String? = null,
    val goal: Int? = null,
    val activationDaysRemainingText: String? = null,
    val progress: PointsHistoryCompletedChallengeProgress? = null,
    val flag: PointsHistoryCompletedChallengeFlag? = null,
)
