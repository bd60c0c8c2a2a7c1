/*
 * Holds the view model's state: the item type and id taken from arguments, and the store list,
 * which stays null until loaded. withCommonState swaps only the common state.
 */
package nearbystores

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.ui.loyalty.nearbystores.ItemType
import app.nearbystores.model.NearbyStore

public data class NearbyStoresModelState(
    override val commonState: CommonState = CommonState(),
    val itemType: ItemType? = null,
    val id: String? = null,
    val nearbyStores: List<NearbyStore>? = null,
) : ModelState {

    override fun withCommonState(commonState: CommonState): NearbyStoresModelState = copy(commonState = commonState)
}
