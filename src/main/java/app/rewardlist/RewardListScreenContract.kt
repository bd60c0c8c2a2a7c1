package app.rewardlist

import app.viewmodel.ChildKey
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelAction
import pelraren.CurrentStoreViewModel

/** The rewards list screen: the list of one type under the top bar, and the shopper's current store. */
interface RewardListScreenContract : ChildKey {
    val rewardListViewModel: RewardsViewModel
    val usersCurrentStoreViewModel: CurrentStoreViewModel
}

/** Which rewards the screen lists. */
data class RewardListScreenArguments(val listType: RewardListArguments.ListType) : ScreenArguments

/** The screen handles no intents of its own; its children do. */
sealed interface RewardListAction : ViewModelAction
