/*
 * Holds the immutable state of a product component: its route, product list, category and brand
 * page ids, store and fulfillment choice, shopping-list completion flags and cart items, plus the
 * shared CommonState. Every field has a default, so a no-argument instance starts on ProductCore
 * with empty lists and null ids.
 */
package app.productcomponent

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState
import app.fulfillment.FulfillmentType
import app.search.results.Product
import shop.cart.model.ShoppingCartItem
import product.ui.state.ProductCoreRoute
import retail.store.StoreDetailV2

data class ProductComponentModelState(
  override val commonState: CommonState = CommonState(),
  // Data
  val productComponentType: ProductCoreRoute = ProductCoreRoute.ProductCore,
  val products: List<ProductCellDataState> = emptyList(),
  val categoryId: String? = null,
  val brandLandingPageId: String? = null,
  val showCircularPromoInfo: Boolean = false,
  // Store
  val storeDetail: StoreDetailV2? = null,
  val shopperWaysToShop: FulfillmentType? = null,
  // Lists
  val shoppingListIdsWithCompletedState: List<CompletedState> = emptyList(),
  // Cart
  val shoppingCartItems: List<CartItem> = emptyList(),
) : ModelState {
  /**
   * Replaces only commonState through copy, so all other fields carry over unchanged.
   */
  override fun withCommonState(commonState: CommonState): ProductComponentModelState =
    copy(commonState = commonState)
}

/** A product the cards show. */
typealias ProductCellDataState = Product

/** A shopping-list product's id and whether it is checked off. */
typealias CompletedState = Pair<String, Boolean>

/**
 * Cart entries in this state are ShoppingCartItem values under this shorter name.
 */
typealias CartItem = ShoppingCartItem
