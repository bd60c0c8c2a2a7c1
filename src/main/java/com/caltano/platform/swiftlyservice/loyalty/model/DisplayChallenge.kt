/*
 * Defines a serializable loyalty challenge record that kotlinx.serialization maps to and from
 * JSON, using the key names given in its SerialName annotations.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if bannerId or status is missing, while any other absent key takes its default.
 * Most of those defaults are null, but exclusionStatus defaults to ExclusionStatus.Unknown, and an
 * explicit JSON null still yields null. The Instant dates use kotlinx.datetime's ISO-8601 string
 * form.
 */
@Serializable
data class DisplayChallenge(
    @SerialName("bannerId")
    val bannerId: String,
    @SerialName("status")
    val status: ChallengeStatus,
    @SerialName("challengeId")
    val challengeId: String? = null,
    @SerialName("brandName")
    val brandName: String? = null,
    @SerialName("startDate")
    val startDate: Instant? = null,
    @SerialName("endDate")
    val endDate: Instant? = null,
    @SerialName("displayName")
    val displayName: String? = null,
    @SerialName("summary")
    val summary: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("termsAndConditions")
    val termsAndConditions: String? = null,
    @SerialName("imageThumbnailUrl")
    val imageThumbnailUrl: String? = null,
    @SerialName("imageDetailsUrl")
    val imageDetailsUrl: String? = null,
    @SerialName("goal")
    val goal: Int? = null,
    @SerialName("activationDaysRemainingText")
    val activationDaysRemainingText: String? = null,
    @SerialName("progress")
    val progress: DisplayChallengeProgress? = null,
    @SerialName("flag")
    val flag: ChallengeFlag? = null,
    @SerialName("prize")
    val prize: DisplayChallengePrize? = null,
    @SerialName("exclusionStatus")
    val exclusionStatus: ExclusionStatus? = ExclusionStatus.Unknown,
)
