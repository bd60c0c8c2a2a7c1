package app.rebate

/** How a cashback activity came about. */
enum class ActivityType { TLOG, RECEIPT_SCAN, GOODWILL, MANUAL_ADJUSTMENT, OTHER }
