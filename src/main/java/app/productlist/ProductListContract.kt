package app.productlist

import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelAction
import product.ui.state.ProductComponentViewModel

/** A category's products, with the refine sheet's filters, as the category screen holds it. */
interface ProductListViewModel : ChildKey {
    fun getProductComponentViewModel(): ProductComponentViewModel
}

sealed class ProductListArguments : ScreenArguments {
    /** The category whose products are listed. */
    data class Initial(val category: ProductListCategory) : ProductListArguments()
}

data class ProductListCategory(val id: String, val title: String)

/** The list takes no intents of its own: the refine sheet's callbacks change its state. */
sealed class ProductListAction : ViewModelAction

sealed class ProductListViewModelEvent : ExternalEvent {
    data object OpenSignUp : ProductListViewModelEvent()
    data class OpenProduct(val productId: String) : ProductListViewModelEvent()
}

/** Attributes of the screen for analytics; none is set yet. */
enum class ProductListScreenAttributes
