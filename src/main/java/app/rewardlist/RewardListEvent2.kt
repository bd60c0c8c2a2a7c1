/*
 * External event the reward list screen sends out for other store events.
 */
package app.rewardlist

import app.viewmodel.ExternalEvent

sealed class RewardListEvent2 : ExternalEvent {
    data object DidPressStoreSelector : RewardListEvent2()
}
