/*
 * Builds the first state of the challenge list screen, carrying in the shopper account it was
 * given.
 */
package com.caltano.platform.ui.loyalty.challenges.list

import app.model.ShopperAccount
import app.viewmodel.ModelStateFactory
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class ChallengeListModelStateFactory(
    private val shopperAccount: ShopperAccount?
) : ModelStateFactory {
    override fun createInitialState(): ChallengeListModelState {
        // Starts on the all-challenges source with a null list, limit and activating id; only the
        // account comes from outside.
        return ChallengeListModelState(
            commonState = CommonState(),
            childrenViewState = CommonViewState(),
            fetchStrategy = ChallengeListModelState.FetchStrategy.AllChallenges,
            challengeList = null,
            maxChallengesToShow = null,
            currentlyActivatingChallengeId = null,
            shopperAccount = shopperAccount,
        )
    }
}
