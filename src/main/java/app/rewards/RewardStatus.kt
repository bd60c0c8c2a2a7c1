package app.rewards

/** Where a reward stands for the shopper. */
enum class RewardStatus { AVAILABLE, INSUFFICIENT_POINTS, ACTIVE, USED, EXPIRED, UNKNOWN }
