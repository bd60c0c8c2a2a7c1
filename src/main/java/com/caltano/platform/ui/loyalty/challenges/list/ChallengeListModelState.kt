/*
 * Holds the challenge list screen's state as one immutable value: the fetch source, the loaded
 * challenges, a display limit, the challenge being activated and the shopper account. Each update
 * returns a new copy instead of changing this one.
 */
package com.caltano.platform.ui.loyalty.challenges.list

import app.model.ShopperAccount
import app.viewmodel.ModelState2
import com.caltano.platform.ui.loyalty.challenges.model.StatefulChallenge
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class ChallengeListModelState(
    override val commonState: CommonState,
    override val childrenViewState: CommonViewState,
    val fetchStrategy: FetchStrategy,
    val challengeList: List<StatefulChallenge>?,
    val maxChallengesToShow: Int?,
    val currentlyActivatingChallengeId: String?,
    val shopperAccount: ShopperAccount?,
) : ModelState2 {
    /**
     * Replaces only the common state; every other field carries over unchanged.
     */
    override fun withCommonState(commonState: CommonState): ChallengeListModelState = copy(commonState = commonState)


    /**
     * StoreFetch and CoordinatesFetch are plain classes, so they compare by identity, not by their
     * stored values.
     */
    sealed class FetchStrategy {
        class StoreFetch(val storeId: String) : FetchStrategy()
        class CoordinatesFetch(val latitude: Double, val longitude: Double) : FetchStrategy()
        data object AllChallenges: FetchStrategy() {
            override fun toString(): String {
                // Prints All rather than the data object's default name.
                return "All"
            }
        }
    }

    /**
     * Swaps both shared states at once, keeping every screen field as it was.
     */
    override fun withStates(
        common: CommonState,
        childrenViewState: CommonViewState
    ) = ChallengeListModelState(
        commonState = common,
        childrenViewState = childrenViewState,
        fetchStrategy = fetchStrategy,
        challengeList = challengeList,
        maxChallengesToShow = maxChallengesToShow,
        currentlyActivatingChallengeId = currentlyActivatingChallengeId,
        shopperAccount = shopperAccount,
    )
}
