/*
 * Holds the carousel's UPC list, the products loaded for it and shared common state, all empty by
 * default.
 */
package app.productcarousel

import app.search.results.Product
import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

data class ProductCarouselModelState(
  val productsUpcs: List<String> = emptyList(),
  val products: List<Product> = emptyList(),
  override val commonState: CommonState = CommonState()
) : ModelState {
  /**
   * Swaps in new common state and keeps the UPCs and products as they are.
   */
  override fun withCommonState(commonState: CommonState): ProductCarouselModelState {
    return copy(commonState = commonState)
  }
}

/** Where the carousel starts: no UPCs, no product. */
object ProductCarouselInitialState {
  val initialState = ProductCarouselModelState()
}
