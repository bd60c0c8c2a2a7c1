/*
 * Holds the immutable model state of the product details screen. Common and child view state are
 * shared with the framework through CompositeWidgetModelState. Screen data such as product, store
 * and core view state start empty or null.
 */
package productdetails

import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyProductCoreViewState
import app.search.results.Product
import app.viewmodel.CompositeWidgetModelState

data class ProductDetailsScreenModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val eligibilitiesSectionEnabled: Boolean,
    val storeLocatorEnabled: Boolean = true,
    val productId: String = "",
    val product: Product? = null,
    val storeId: String? = null,
    val screenAttributes: Map<String, String> = emptyMap(),
    val productCoreViewState: SwiftlyProductCoreViewState? = null,
) : CompositeWidgetModelState<ProductDetailsScreenModelState> {
    /**
     * Only the two framework-owned fields are replaced. Product, store, flags and attributes carry
     * over from this instance unchanged.
     */
    override fun copyWith(
        common: CommonState,
        childrenViewState: CommonViewState,
    ): ProductDetailsScreenModelState = copy(commonState = common, childrenViewState = childrenViewState)
}
