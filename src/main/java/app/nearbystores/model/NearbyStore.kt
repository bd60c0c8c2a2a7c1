package app.nearbystores.model

/** A store near a location where a challenge or a reward can be used: its id, address and distance. */
data class NearbyStore(
    val id: String,
    val name: String,
    val distance: Double,
)
