/*
 * Immutable state for a product list screen, holding product cards, the category, store and filter
 * selections, a product count and screen attributes next to the shared common and children states.
 */
package app.productlist

import app.viewmodel.ModelState2
import app.productlist2.FilterFlag
import app.productlist2.ValueFilter as RefineECommerceFilter
import com.caltano.platform.ui.componentCore.SwiftlyHProductCardViewState as H_ProductCardViewState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * availableAtYourStoreFilterIsEnabled is the only property without a default, so every
 * construction must supply it.
 */
data class ProductListModelState(
	override val commonState: CommonState = CommonState(),
	override val childrenViewState: CommonViewState = CommonViewState(),
	val hProductCardViewStates: List<H_ProductCardViewState> = emptyList(),
	val categoryId: String = "",
	val storeId: String? = null,
	val availableAtYourStoreFilterIsEnabled: Boolean,
	val flags: List<FilterFlag> = emptyList(),
	val valueFilters: List<RefineECommerceFilter> = emptyList(),
	val productsCount: Int = 0,
	val screenAttributes: Map<ProductListScreenAttributes, String?> = emptyMap(),
) : ModelState2 {
	/**
	 * Replaces just the two framework-owned states via copy and keeps every screen-specific field
	 * as it was.
	 */
	override fun withStates(common: CommonState, childrenViewState: CommonViewState): ProductListModelState =
		copy(commonState = common, childrenViewState = childrenViewState)
}
