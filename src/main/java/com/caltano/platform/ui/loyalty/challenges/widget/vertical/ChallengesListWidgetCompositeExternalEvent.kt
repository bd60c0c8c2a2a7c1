/*
 * Sealed, serializable set of events the widget emits outward: one that carries no data, and one
 * that carries the ID of a chosen challenge.
 */
package com.caltano.platform.ui.loyalty.challenges.widget.vertical

import app.viewmodel.ExternalEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ChallengesListWidgetCompositeExternalEvent : ExternalEvent {

    /**
     * The explicit serial name replaces the default class name in the encoded form, so renaming it
     * changes what gets encoded.
     */
    @Serializable
    @SerialName("ChallengesListWidgetCompositeAuthorizationRequired")
    data object AuthorizationRequired : ChallengesListWidgetCompositeExternalEvent()

    @Serializable
    @SerialName("ChallengesListWidgetCompositeDidSelectChallenge")
    data class DidSelectChallenge(
        val challengeId: String,
    ) : ChallengesListWidgetCompositeExternalEvent()
}
