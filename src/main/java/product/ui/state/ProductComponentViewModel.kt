package product.ui.state

import app.viewmodel.ChildKey
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/** The product-card list child that detail screens hold. */
interface ProductComponentViewModel : ChildKey {
    val productCardViewStates: Flow<List<SwiftlyVProductCardViewState>>

    /** Hands the list an action, such as the products to show (the view model's own sendIntent). */
    fun sendIntent(intent: ProductsListAction)

    fun send(action: ProductsListAction) = sendIntent(action)

    fun dispatch(action: ProductsListAction) = sendIntent(action)

    fun viewStates(): Flow<ProductComponentViewState> = viewStates.filterIsInstance()
}
