package topcategories

import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyTileViewState

/**
 * A category node of the product taxonomy: its id, the name shown and its image, if any.
 */
data class LibraryTaxonomy(
    val id: String,
    val displayName: String,
    val imageUrl: String?,
)

/** The tile of a top category; its id is the category's, which a tap reports. */
fun SwiftlyTileViewState.Companion.fromTaxonomy(category: LibraryTaxonomy) = SwiftlyTileViewState(
    id = category.id,
    text = category.displayName,
    imageSource = category.imageUrl?.let { SwiftlyImageSource.Remote(it) },
)
