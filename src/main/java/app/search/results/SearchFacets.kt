package app.search.results

/** A facet of a product search: the values its products take, by which a search can be filtered. */
data class EventCategory(
    val displayName: String,
    val type: FacetKind,
    /** What a filter on this facet names, e.g. "brand". */
    val filter: String,
    val items: List<FacetItem2>,
) {
    val kind get() = type
    val title get() = displayName
    val name get() = filter
    val values get() = items
}

/** One value of a facet and how many products have it. */
data class FacetItem2(
    val name: String,
    val count: Int,
) {
    val value get() = name
}

enum class FacetKind {
    VALUE_FILTER,
    FLAG,
}

/** How many products matched, and the token of the next page. */
data class SearchInfo(
    val count: Int?,
    val nextToken: String?,
)
