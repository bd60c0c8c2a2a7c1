/*
 * Events sent out of this screen when a challenge or reward is clicked, each carrying the clicked
 * item's id.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import app.viewmodel.ExternalEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class RewardPointsHistoryDetailsExternalEvent : ExternalEvent {
    /**
     * SerialName sets the class discriminator, so renaming these subclasses keeps their serialized
     * type names unchanged.
     */
    @Serializable @SerialName("DidClickChallenge") data class DidClickChallenge(val id: String) : RewardPointsHistoryDetailsExternalEvent()
    @Serializable @SerialName("DidClickReward") data class DidClickReward(val id: String) : RewardPointsHistoryDetailsExternalEvent()
}
