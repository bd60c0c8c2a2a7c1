/*
 * Carries the reward id handed to the details screen as its arguments.
 */
package app.rewards.details

import app.viewmodel.ScreenArguments

class RewardIdIntent(val rewardId: String) : ScreenArguments
