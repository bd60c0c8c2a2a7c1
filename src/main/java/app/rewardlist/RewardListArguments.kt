/*
 * Holds a reward list's arguments: which of three fixed kinds of rewards to show, how to display
 * them, and an optional data origin.
 */
package app.rewardlist

import app.loyalty.DataDisplayMode
import app.viewmodel.ScreenArguments

data class RewardListArguments(
    val listType: ListType,
    val dataDisplayMode: DataDisplayMode,
    val dataFetchMode: RewardDataOrigin?,
) : ScreenArguments {
    sealed class ListType {
        data object AvailableRewards : ListType()

        data object ActivatedRewards : ListType()

        data object RedeemedRewards : ListType()
    }
}
