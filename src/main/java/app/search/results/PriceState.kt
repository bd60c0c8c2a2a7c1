package app.search.results

/**
 * A product's price at the selected store: shown, or unavailable for a reason.
 */
sealed class PriceState {
    data class PriceStateOk(val priceDisplay: PriceDisplay) : PriceState() {
        // The product cards read the price under these names too.
        val details: PriceDisplay get() = priceDisplay
        fun priceInfo(): PriceDisplay = priceDisplay
    }

    data class PriceStateUnavailable(val reason: OfferCategory) : PriceState() {
        val offerCategory: OfferCategory get() = reason
        fun category(): OfferCategory = reason
    }
}
