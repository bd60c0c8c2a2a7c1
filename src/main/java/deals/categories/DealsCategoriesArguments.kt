package deals.categories

import app.viewmodel.ScreenArguments

/** The categories bar takes no arguments. */
data object DealsCategoriesArguments : ScreenArguments
