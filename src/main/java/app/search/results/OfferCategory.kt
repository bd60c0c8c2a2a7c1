package app.search.results

/** Why a product has no price to show. */
enum class OfferCategory {
    StoreNotSelected,
    Unavailable,
    UnavailableAtStore,
    DisabledPricing,
}
