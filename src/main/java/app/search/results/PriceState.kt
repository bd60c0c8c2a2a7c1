package app.search.results

/**
 * A product's price at the selected store: shown, or unavailable for a reason.
 */
sealed class PriceState {
    data class PriceStateOk(val priceDisplay: PriceDisplay) : PriceState()

    data class PriceStateUnavailable(val reason: OfferCategory) : PriceState()
}
