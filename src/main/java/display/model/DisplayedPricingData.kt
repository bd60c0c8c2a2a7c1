/*
 * Holds a formatted price string and an optional promotion shown beside it.
 */
package display.model

data class DisplayedPricingData(val price: String, val promotion: DisplayedPromotionDetails?)
