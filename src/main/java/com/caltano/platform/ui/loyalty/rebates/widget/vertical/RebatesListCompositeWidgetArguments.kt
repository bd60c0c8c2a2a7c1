/*
 * Represents the screen arguments as a closed set of serializable variants: one that carries no
 * data, and three that carry coordinates, a store id or a US state string.
 */
package com.caltano.platform.ui.loyalty.rebates.widget.vertical

import app.viewmodel.ScreenArguments
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so each subclass is encoded with its SerialName as the type
 * discriminator; renaming one stops previously encoded values from decoding.
 */
@Serializable
sealed class RebatesListCompositeWidgetArguments : ScreenArguments {
    @Serializable
    @SerialName("RebatesListCompositeWidgetArgumentsAll")
    data object All : RebatesListCompositeWidgetArguments() {
        override fun toString(): String = "All"
    }
    @Serializable
    @SerialName("RebatesListCompositeWidgetArgumentsCoordinates")
    data class Coordinates(
        val latitude: Float,
        val longitude: Float
    ): RebatesListCompositeWidgetArguments()

    @Serializable
    @SerialName("RebatesListCompositeWidgetArgumentsStoreId")
    data class StoreId(
        val storeId: String
    ): RebatesListCompositeWidgetArguments()

    @Serializable
    @SerialName("RebatesListCompositeWidgetArgumentsUSAState")
    data class USAState(
        val usaState: String
    ): RebatesListCompositeWidgetArguments()
}
