package app.productlist2

/**
 * Because items follows isExpanded, callers omitting isExpanded must name items.
 */
public data class ValueFilter(
  val title: String,
  val name: String,
  /**
   * Whether this filter is expanded or collapsed. Defaults to true.
   */
  val isExpanded: Boolean = true,
  val items: List<ValueFilterValue>,
)
