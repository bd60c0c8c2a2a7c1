/*
 * Carries the display data for one loyalty challenge: its end date as a value and as preformatted
 * text, images, names, status, progress, terms, flag and store availability. Being a data class,
 * instances compare by all fields.
 */
package loyalty.challenge

import com.caltano.platform.domain.loyalty.models.challenges.ChallengePrize
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeProgress
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import kotlinx.datetime.LocalDateTime
import store.StoreAvailability

/**
 * Only activationDaysRemainingText and challengePrize may be null; every other field must be
 * supplied.
 */
data class ChallengeItem(
    val challengeId: String,
    val endDate: LocalDateTime,
    val endDateDisplay: String,
    val imageThumbnailUrl: String,
    val imageDetailsUrl: String,
    val displayName: String,
    val brandName: String,
    val subtitle: String,
    val status: ChallengeStatus,
    val progress: ChallengeProgress,
    val termsAndConditions: String,
    val activationDaysRemainingText: String?,
    val flag: ChallengeFlag,
    val challengePrize: ChallengePrize?,
    val storeAvailability: StoreAvailability,
)
