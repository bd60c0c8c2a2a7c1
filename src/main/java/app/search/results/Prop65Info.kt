package app.search.results

/** A California Proposition 65 warning shown with a product. */
data class Prop65Info(
    val title: String,
    val body: String,
    val url: String?,
)
