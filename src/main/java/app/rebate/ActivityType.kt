package app.rebate

import kotlinx.serialization.Serializable

/** How a cashback activity came about. */
@Serializable
enum class ActivityType { TLOG, RECEIPT_SCAN, GOODWILL, MANUAL_ADJUSTMENT, OTHER }
