package nearbystores

import app.viewmodel.ChildKey

/** The nearby-stores child as the challenge and reward details composites hold it. */
public interface NearbyStoresViewModel2 : ChildKey
