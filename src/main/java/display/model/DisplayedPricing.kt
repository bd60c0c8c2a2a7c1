/*
 * Holds either an error status or price data, with a display style.
 */
package display.model

data class DisplayedPricing(
    val error: PriceStatus?,
    val data: DisplayedPricingData?,
    val template: PriceStyle
)
