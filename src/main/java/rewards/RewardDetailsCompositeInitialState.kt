package rewards

import app.rewards.details.RewardDetailsCompositeModelState

/** The state the reward details composite starts from: nothing of its own, no children's view state yet. */
fun RewardDetailsCompositeInitialState(): RewardDetailsCompositeModelState = RewardDetailsCompositeModelState()
