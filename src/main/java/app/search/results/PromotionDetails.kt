/*
 * Holds a promotion's text, whose three extra texts may be absent.
 */
package app.search.results

data class PromotionDetails(
    val promo: String,
    val qualificationInfo: String?,
    val validityInfo: String?,
    val stackedPromoText: String?,
) {
}
