package app.search.results

/** The template a price is shown with. */
enum class PriceType {
    RegPrice,
    NewPrice,
    StackedNewPrice,
    OnPromo,
    Unavailable,
}
