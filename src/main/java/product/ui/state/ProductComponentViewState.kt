/*
 * Screen state pairing shared common state with a star-projected list of component view states.
 */
package product.ui.state

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState

data class ProductComponentViewState(
    override val commonViewState: CommonViewState,
    val productComponentViewStates: List<*>
) : ViewState
