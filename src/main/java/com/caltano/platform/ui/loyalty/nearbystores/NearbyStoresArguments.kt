/*
 * Serializable screen arguments naming an item by id and ItemType, either alone for the current
 * location or together with explicit latitude and longitude floats for a specific one.
 */
package com.caltano.platform.ui.loyalty.nearbystores

import app.viewmodel.ScreenArguments
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NearbyStoresArguments : ScreenArguments {
    abstract val id: String
    abstract val itemType: ItemType

    /**
     * The SerialName strings, not the class names, identify each subclass when serialized
     * polymorphically.
     */
    @Serializable
    @SerialName("NearbyStoresArgumentsCurrentLocation")
    data class CurrentLocation(
        override val id: String,
        override val itemType: ItemType,
    ) : NearbyStoresArguments()

    @Serializable
    @SerialName("NearbyStoresArgumentsSpecificLocation")
    data class SpecificLocation(
        override val id: String,
        override val itemType: ItemType,
        val latitude: Float,
        val longitude: Float,
    ) : NearbyStoresArguments()
}
