package nearbystores

/** The state a nearby-stores child starts from: no arguments and no stores fetched yet. */
public object NearbyStoresDefaults {
    public val initialState: NearbyStoresModelState = NearbyStoresModelState()
}
