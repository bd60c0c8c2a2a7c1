package productdetails

import app.viewmodel.ChildKey
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelAction
import pelraren.UsersCurrentStoreArguments

/** A product's details screen, as its holder creates it. */
interface ProductDetailsView : ChildKey

/** The product shown, priced at [storeId] when one is given. */
data class ProductDetailsArgs(
    val productId: String,
    val storeId: String? = null,
) : ScreenArguments {
    /** The store header's arguments: the locator stays reachable. */
    fun toStoreArgs() = UsersCurrentStoreArguments()
}

/** The screen takes no intents of its own; its children take theirs. */
sealed class ProductDetailsEffect : ViewModelAction
