package deals.categories

import app.viewmodel.ChildKey

/** The deals categories bar, a child of the deals composite. */
interface DealsCategoriesContract : ChildKey {
    fun sendIntent(intent: DealsCategoriesViewModelIntent)
}
