package deals.categories

import app.viewmodel.ExternalEvent
import category.DealCategory2

/** What the categories bar tells the deals composite. */
sealed class DealsCategoriesEvent : ExternalEvent {
    data class CategorySelected(val category: DealCategory2) : DealsCategoriesEvent()
}
