package app.rewardlist

/** Which rewards the list screen shows, from its list type. */
enum class ScreenType {
    AllRewards,
    AddedRewards,
    RedeemedRewards,
}
