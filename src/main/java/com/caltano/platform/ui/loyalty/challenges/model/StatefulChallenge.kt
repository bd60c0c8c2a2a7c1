/*
 * Holds one challenge's display data for the UI as an immutable value, pairing domain progress and
 * status with a UI progress state and pre-formatted text.
 */
package com.caltano.platform.ui.loyalty.challenges.model

import loyalty.challenge.ChallengeFlag
import com.caltano.platform.domain.loyalty.models.challenges.ChallengePrize
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeProgress
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * The generated serializer needs every property type, ChallengePrize included, to be serializable.
 * endDate and endDateDisplay are stored separately, so nothing here keeps the text matching the
 * date.
 */
@Serializable
data class StatefulChallenge(
    val imageThumbnailUrl: String,
    val challengeId: String,
    val imageDetailsUrl: String,
    val displayName: String,
    val brandName: String,
    val endDate: LocalDateTime,
    val endDateDisplay: String,
    val progress: ChallengeProgress,
    val status: ChallengeStatus,
    val subtitle: String,
    val termsAndConditions: String,
    val activationDaysRemainingText: String?,
    val uiProgressState: ChallengeProgressStatus,
    val flag: ChallengeFlag,
    val challengePrize: ChallengePrize?
)
