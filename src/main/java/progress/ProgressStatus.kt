/*
 * Maps each platform challenge status one to one onto the status a challenge card shows. The when
 * has no else, so a status with no case here fails to compile.
 */
package progress

import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import com.caltano.platform.ui.loyalty.challenges.model.ChallengeProgressStatus

/** What a challenge card shows for the status the platform gives. */
fun ChallengeStatus.toProgressStatus(): ChallengeProgressStatus = when (this) {
    ChallengeStatus.Available -> ChallengeProgressStatus.Available
    // Activated and Completed are the two statuses whose names change, to Active and Complete.
    ChallengeStatus.Activated -> ChallengeProgressStatus.Active
    ChallengeStatus.Completed -> ChallengeProgressStatus.Complete
    ChallengeStatus.Expired -> ChallengeProgressStatus.Expired
    ChallengeStatus.Disabled -> ChallengeProgressStatus.Disabled
    ChallengeStatus.Unknown -> ChallengeProgressStatus.Unknown
}
