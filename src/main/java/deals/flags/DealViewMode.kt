package deals.flags

/** How a deals list is laid out: a plain list, or a scroll view with a view-all headline. */
enum class DealViewMode { LIST, SCROLLVIEW }
