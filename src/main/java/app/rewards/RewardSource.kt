package app.rewards

/** How the shopper came by a reward: bought with points, or won in a challenge. */
enum class RewardSource { POINTS, CHALLENGE }
