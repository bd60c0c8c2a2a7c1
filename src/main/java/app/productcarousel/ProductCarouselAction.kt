/*
 * Defines the one action, which replaces the carousel's UPC list.
 */
package app.productcarousel

import app.viewmodel.ViewModelAction

sealed class ProductCarouselAction : ViewModelAction {
  data class UpcsChanged(val upcs: List<String>) : ProductCarouselAction()
}
