/*
 * Defines the user events a challenge list screen can emit as a sealed ExternalEvent hierarchy, so
 * a `when` over them can be exhaustive; all four cases are serializable and carry only identifiers
 * or ad fields.
 */
package com.caltano.platform.ui.loyalty.challenges.list

import kotlinx.serialization.Serializable
import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

sealed class ChallengeListAction: ExternalEvent {
    @Serializable
    data object DidPressStoreSelector : ChallengeListAction()
    @Serializable
    data class DidSelectChallenge(val challengeId: String) : ChallengeListAction()
    @Serializable
    data class DidClickChallengeViewReward(val rewardId: String) : ChallengeListAction()
    /**
     * Ad selection bundles the action name, target and type in one event rather than one event per
     * ad kind.
     */
    @Serializable
    data class DidSelectAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType
    ) : ChallengeListAction()
}
