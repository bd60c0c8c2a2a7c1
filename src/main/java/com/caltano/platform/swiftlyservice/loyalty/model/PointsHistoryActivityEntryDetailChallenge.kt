/*
 * Describes one challenge attached to a points-history activity entry, as a kotlinx.serialization
 * model whose JSON keys are pinned by explicit SerialName values. Decoding needs challengeId,
 * bannerId and status, and every other field falls back to null when its key is absent.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * startDate and endDate use the kotlinx-datetime Instant serializer, so they expect ISO-8601
 * strings. A malformed value fails the whole decode instead of becoming null.
 */
@Serializable
public data class PointsHistoryActivityEntryDetailChallenge(
    @SerialName(value = "challengeId")
    val challengeId: String,
    @SerialName(value = "bannerId")
    val bannerId: String,
    @SerialName(value = "status")
    val status: String,
    @SerialName(value = "brandName")
    val brandName: String? = null,
    @SerialName(value = "startDate")
    val startDate: Instant? = null,
    @SerialName(value = "endDate")
    val endDate: Instant? = null,
    @SerialName(value = "displayName")
    val displayName: String? = null,
    @SerialName(value = "summary")
    val summary: String? = null,
    @SerialName(value = "description")
    val description: String? = null,
    @SerialName(value = "termsAndConditions")
    val termsAndConditions: String? = null,
    @SerialName(value = "imageThumbnailUrl")
    val imageThumbnailUrl: String? = null,
    @SerialName(value = "imageDetailsUrl")
    val imageDetailsUrl: String? = null,
    @SerialName(value = "goal")
    val goal: Int? = null,
    @SerialName(value = "activationDaysRemainingText")
    val activationDaysRemainingText: String? = null,
    @SerialName(value = "progress")
    val progress: PointsHistoryCompletedChallengeProgress? = null,
    @SerialName(value = "flag")
    val flag: PointsHistoryCompletedChallengeFlag? = null,
)
