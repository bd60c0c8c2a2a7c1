/*
 * Closed set of external events from the product list: a product added to the list, a sign-up tap,
 * and a product card tap that carries its position.
 */
package product.ui.state

import app.viewmodel.ExternalEvent

sealed class ProductListEvent : ExternalEvent {

    data class DidAddProductToList(
        private val productId: String
    ) : ProductListEvent()

    data object DidClickSignUp : ProductListEvent()

    data class DidTapProductCard(
        val productId: String,
        val productPosition: Int
    ) : ProductListEvent()
}
