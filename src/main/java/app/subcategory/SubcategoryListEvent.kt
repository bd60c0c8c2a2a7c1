package app.subcategory

import app.viewmodel.ExternalEvent

/** What the subcategories child tells the screen that holds it. */
sealed class SubcategoryListEvent : ExternalEvent {
    data class DidSelectSubcategory(val categoryId: String, val categoryName: String) : SubcategoryListEvent()
}
