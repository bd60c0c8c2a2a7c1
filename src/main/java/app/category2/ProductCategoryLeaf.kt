package app.category2

import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyTileViewState

/** A category under the taxonomy's menu node. */
data class ProductCategoryLeaf(
    val categoryId: String,
    val menuNodeId: String,
    val displayName: String,
    val imageUrl: String?,
)

/** Its tile in the grid; a tap reports the category's id. */
fun SwiftlyTileViewState.Companion.category(category: ProductCategoryLeaf) = SwiftlyTileViewState(
    id = category.categoryId,
    text = category.displayName,
    imageSource = category.imageUrl?.let { SwiftlyImageSource.Remote(it) },
)
