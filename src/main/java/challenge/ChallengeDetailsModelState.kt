/*
 * Model state for one challenge, found by its id; the item is nullable, and replacing the common
 * state copies every other field unchanged.
 */
package challenge

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.ui.loyalty.challenges.model.ChallengeProgressStatus
import loyalty.challenge.ChallengeItem

data class ChallengeDetailsModelState(
	override val commonState: CommonState,
	val challengeId: String,
	val challenge: ChallengeItem?,
	val challengeProgressStatus: ChallengeProgressStatus
) : ModelState
{
	override fun withCommonState(commonState: CommonState): ChallengeDetailsModelState {
		return copy(commonState = commonState)
	}
}
