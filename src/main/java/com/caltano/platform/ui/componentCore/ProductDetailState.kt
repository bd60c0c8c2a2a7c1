package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText

/**
 * Represents the different states of product detail display.
 */
sealed class ProductDetailState {
    /**
     * State where the card should display a list of detail texts.
     * @param detailTexts The detail texts to be displayed.
     */
    data class Info(
        val detailTexts: List<SemanticText>,
    ) : ProductDetailState()

    /**
     * State where the card should display a detail text and an associated expiry date.
     * @param detailText The detail text to be displayed.
     * @param expiryText The expiry-related text.
     */
    data class Expiry(
        val detailText: SemanticText,
        val expiryText: SemanticText,
    ) : ProductDetailState()
}
