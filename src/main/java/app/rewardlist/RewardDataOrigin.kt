/*
 * Sealed set of origins for reward data; HostManaged is its only case.
 */
package app.rewardlist

sealed class RewardDataOrigin {
    data object HostManaged : RewardDataOrigin()
}
