package app.subcategory

import app.viewmodel.ViewModelAction

/** Actions for SubcategoryViewModel to interact with the Tiles in the Subcategories list */
sealed class SubcategoryAction : ViewModelAction {
  /**
   * Carries the tapped subcategory id; handleAction in SubcategoryViewModel does nothing with it.
   */
  data class OnSubcategorySelected(val subcategoryId: String) : SubcategoryAction()
}
