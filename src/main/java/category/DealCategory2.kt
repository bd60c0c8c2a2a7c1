package category

/** A deals category as the categories bar lists it; its id is the category's display name. */
data class DealCategory2(val categoryId: String) {
    fun id(): String = categoryId

    companion object {
        fun allCategory(): DealCategory2 = DealCategory2("All")
    }
}

fun String.mapToCategory(): DealCategory2 = DealCategory2(this)
