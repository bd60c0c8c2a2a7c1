package app.subcategory

import app.viewmodel.ViewModelAction

/** Actions for SubcategoryViewModel to interact with the Tiles in the Subcategories list */
sealed class SubcategoryAction : ViewModelAction {
  /**
   * Carries the tapped subcategory id; the view model tells its holder which subcategory it was.
   */
  data class OnSubcategorySelected(val subcategoryId: String) : SubcategoryAction()
}
