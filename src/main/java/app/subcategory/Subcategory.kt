package app.subcategory

import app.viewmodel.ChildKey
import app.viewmodel.ScreenArguments
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyTileViewState

/** A child node of a category in the product taxonomy. */
data class Subcategory(
    val id: String,
    val displayName: String,
    val imageUrl: String?,
)

/** Its tile; a tap reports the subcategory's id. */
fun Subcategory.toSwiftlyTileCategory() = SwiftlyTileViewState(
    id = id,
    text = displayName,
    imageSource = imageUrl?.let { SwiftlyImageSource.Remote(it) },
)

/** The category whose subcategories are shown, the store to read them at, and the screen's title. */
data class SubcategoryArguments(
    val categoryId: String?,
    val storeId: String?,
    val displayTitle: String?,
) : ScreenArguments

/** The subcategories child, as the catalog module binds it. */
interface SubcategoryListViewModel : ChildKey
