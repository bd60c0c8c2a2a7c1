/*
 * View-model actions: products finished loading, with elements of any type, and an add-to-list tap
 * carrying the product and its position.
 */
package product.ui.state

import app.search.results.Product
import app.viewmodel.ViewModelAction

sealed class ProductsListAction : ViewModelAction {

    data class OnProductsLoaded(val products: List<*>) : ProductsListAction()
    data class OnAddToListTap(val product: Product, val position: Int) : ProductsListAction()
}
