package app.category

import app.viewmodel.ChildKey
import app.viewmodel.ScreenArguments

/** A category's screen (its subcategories, products, the shopper's store and two ads), as its holder creates it. */
interface CategoryContract : ChildKey

/** The category shown; an empty name is looked up with the store's taxonomy. */
data class CategoryArgs(
    val categoryId: String,
    val categoryName: String = "",
) : ScreenArguments
