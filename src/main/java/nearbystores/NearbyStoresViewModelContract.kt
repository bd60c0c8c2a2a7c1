package nearbystores

/** The nearby-stores child for a location given in its arguments. */
public interface NearbyStoresViewModelContract : NearbyStoresViewModel2
