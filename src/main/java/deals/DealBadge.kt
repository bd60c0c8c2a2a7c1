package deals

/** The flag a deal's category carries. */
enum class DealBadge { Featured, Unknown }
