package app.loyalty

/** How a loyalty list shows its items: a grid (vertical list) or a carousel (horizontal list). */
enum class DataDisplayMode {
    GRID,
    CAROUSEL,
}
