package product.ui.state

import app.viewmodel.ChildKey
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState
import kotlinx.coroutines.flow.Flow

/** The product-card list child that detail screens hold. */
interface ProductComponentViewModel : ChildKey {
    val productCardViewStates: Flow<List<SwiftlyVProductCardViewState>>

    /** Hands the component an action, such as the products to show. */
    fun dispatch(action: ProductsListAction)

    fun send(action: ProductsListAction) = dispatch(action)

    fun sendAction(action: ProductsListAction) = dispatch(action)

    /** The cards' view states, as the screens that hold the component read them. */
    fun viewStates(): Flow<ProductComponentViewState>

    val viewState: Flow<ProductComponentViewState> get() = viewStates()

    fun modelStateFlow(): Flow<ProductComponentViewState> = viewStates()
}
