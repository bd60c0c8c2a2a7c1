package app.category2

import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelAction

/** The category grid takes no arguments; its menu node comes from the products configuration. */
data object CategoryListArguments : ScreenArguments

/** What the category grid tells its parent, the category menu. */
sealed class CategoryListAction : ViewModelAction, ExternalEvent {
    data class DidUserPressCategory(val categoryId: String, val categoryName: String) : CategoryListAction()

    data class DidUserTapLinkCategory(val url: String, val title: String) : CategoryListAction()
}

/** The category grid, as the catalog module binds it. */
interface CategoryListContract : ChildKey
