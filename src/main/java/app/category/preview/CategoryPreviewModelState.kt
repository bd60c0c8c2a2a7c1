/*
 * Holds what a category preview knows: category identity, ad placement, product cards, counts and
 * sharing setup, with defaults that give an empty preview.
 */
package app.category.preview

import app.viewmodel.ModelState2
import com.caltano.platform.framework.batcher.ShareStrategy
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState

data class CategoryPreviewModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val categoryId: String = "",
    val categoryName: String = "",
    val adCategoryId: String? = null,
    val placementId: String = "",
    val showProductsCount: Boolean = false,
    val productsTotalCount: Int = 0,
    val adPlacementViewState: SwiftlyAdPlacementViewState? = null,
    val vProductCardViewStates: List<SwiftlyVProductCardViewState> = emptyList(),
    val storeId: String? = null,
    val productShareStrategy: ShareStrategy? = null
) : ModelState2 {
    /**
     * Returns a copy with only the common and children view states replaced; every category, ad,
     * product and store field is kept as it was.
     */
    override fun withStates(common: CommonState, childrenViewState: CommonViewState): CategoryPreviewModelState =
        copy(commonState = common, childrenViewState = childrenViewState)
}
