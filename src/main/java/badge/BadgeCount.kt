package badge

import cartapi.BadgeType

/** A count shown on a tab's badge; null shows none, above [maxCount] it shows [maxCount]+. */
data class BadgeCount(val count: Int?, val type: BadgeType, val maxCount: Int)
