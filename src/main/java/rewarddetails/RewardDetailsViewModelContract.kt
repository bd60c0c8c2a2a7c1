package rewarddetails

import app.viewmodel.ChildKey

/** The reward details child: the reward, its activation dialog and activation. */
interface RewardDetailsViewModelContract : ChildKey
