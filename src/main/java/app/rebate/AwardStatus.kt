package app.rebate

/** Where a cashback award stands. */
enum class AwardStatus { APPROVED, PENDING, REJECTED, UNKNOWN }
