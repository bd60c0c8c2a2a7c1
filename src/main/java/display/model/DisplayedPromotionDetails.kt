/*
 * Holds promotion text plus optional qualification and validity notes.
 */
package display.model

data class DisplayedPromotionDetails(
    val promo: String,
    val qualificationInfo: String?,
    val validityInfo: String?
)
