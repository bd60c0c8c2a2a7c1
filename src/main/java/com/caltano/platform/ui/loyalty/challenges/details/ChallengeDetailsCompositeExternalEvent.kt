/*
 * Defines the closed set of events the challenge details screen sends outward, each one
 * serializable under a fixed name so that its case can be told apart once encoded.
 */
package com.caltano.platform.ui.loyalty.challenges.details

import app.viewmodel.ExternalEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ChallengeDetailsCompositeExternalEvent : ExternalEvent {

    /**
     * When encoded, this SerialName string identifies the case, not the Kotlin class name, so
     * changing the string changes the encoded form.
     */
    @SerialName("ChallengeDetailsDidPressScanReceipt")
    @Serializable
    internal data object DidPressScanReceipt : ChallengeDetailsCompositeExternalEvent()

    @SerialName("ChallengeDetailsDidPressViewPoints")
    @Serializable
    internal data class DidPressViewPoints(val transactionId: String) : ChallengeDetailsCompositeExternalEvent()

    @SerialName("ChallengeDetailsDidPressViewReward")
    @Serializable
    internal data class DidPressViewReward(val rewardId: String) : ChallengeDetailsCompositeExternalEvent()

    @SerialName("DidSelectNearbyStore")
    @Serializable
    internal data class DidSelectNearbyStore(val storeId: String) : ChallengeDetailsCompositeExternalEvent()

    /**
     * Carries no payload, and as a data object it has a single instance.
     */
    @SerialName("DetailsAuthorizationRequired")
    @Serializable
    internal data object DetailsAuthorizationRequired : ChallengeDetailsCompositeExternalEvent()
}
