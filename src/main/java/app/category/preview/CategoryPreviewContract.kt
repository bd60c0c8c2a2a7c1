package app.category.preview

import app.viewmodel.ChildKey
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelAction
import com.caltano.platform.framework.batcher.ShareStrategy

/** A category's preview row (its first products and an ad), as its holder creates it. */
interface CategoryPreviewContract : ChildKey

/** The category previewed; the ad's category, the count in the headline and the shared batch are optional. */
data class CategoryPreviewArgs(
    val categoryId: String,
    val categoryName: String,
    val adCategoryId: String? = null,
    val showProductsCount: Boolean = false,
    val storeId: String? = null,
    val productShareStrategy: ShareStrategy? = null,
) : ScreenArguments

/** The row takes no intents of its own; its children take theirs. */
sealed class StoreUiModel : ViewModelAction
