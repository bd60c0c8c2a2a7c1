package app.productlist2

// flags for our refine sheet filtering
data class Flag(
    val title: String,
    val name: String,
    val checked: Boolean,
)
