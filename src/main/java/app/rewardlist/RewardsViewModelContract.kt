package app.rewardlist

import app.viewmodel.ChildKey

/** The rewards list (available, activated or redeemed rewards), as app.rewards.RewardsModule binds it. */
interface RewardsViewModelContract : ChildKey
