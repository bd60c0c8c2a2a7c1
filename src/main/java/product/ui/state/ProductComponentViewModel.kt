package product.ui.state

import app.viewmodel.ChildKey
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState
import kotlinx.coroutines.flow.Flow

/** The product-card list child that detail screens hold. */
interface ProductComponentViewModel : ChildKey {
    val productCardViewStates: Flow<List<SwiftlyVProductCardViewState>>
}
