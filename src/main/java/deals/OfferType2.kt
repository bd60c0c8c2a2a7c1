package deals

/** The kind of offer behind a deal. */
enum class OfferType2 { PROMOTION, UNKNOWN }
