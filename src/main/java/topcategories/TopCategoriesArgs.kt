package topcategories

import app.viewmodel.ChildKey
import app.viewmodel.ScreenArguments

/** The taxonomy nodes to show as top categories. */
data class TopCategoriesArgs(val categoryIds: List<String>) : ScreenArguments

/** The top categories child, as the catalog module binds it. */
interface TopCategoriesContract : ChildKey
