/*
 * UI events the nearby-stores view model handles.
 */
package nearbystores

import app.viewmodel.ViewModelAction

public sealed class NearbyStoresEvent : ViewModelAction {
    public data class NearbyStorePressed(val storeId: String) : NearbyStoresEvent()
}
