/*
 * Carries what the carousel shows: display-ready products, a store-selected flag and common view
 * state.
 */
package app.productcarousel

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import display.model.DisplayedProduct

data class ProductCarouselViewState(
  val products: List<DisplayedProduct> = emptyList(),
  val isStoreSelected: Boolean = false,
  override val commonViewState: CommonViewState = CommonViewState()
) : ViewState
