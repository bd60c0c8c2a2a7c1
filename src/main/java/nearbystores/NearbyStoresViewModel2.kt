package nearbystores

import app.viewmodel.ChildKey

/** The nearby-stores child of the challenge and reward details, as its parents drive it. */
interface NearbyStoresViewModel2 : ChildKey {
    fun onIntent(intent: NearbyStoresEvent)
}
