/*
 * External events sent when the user picks a store from the list.
 */
package nearbystores

import kotlinx.serialization.Serializable
import app.viewmodel.ExternalEvent

public sealed class NearbyStoresAction : ExternalEvent {
    @Serializable
    public data class DidPressNearbyStore(val storeId: String): NearbyStoresAction()
}
