/*
 * Defines the serializable screen argument variants: two parameterless objects, one carrying a
 * state string and one carrying a latitude/longitude pair, all subclasses of one sealed
 * ScreenArguments implementation.
 */
package com.caltano.platform.ui.loyalty.quanotia.widget

import app.viewmodel.ScreenArguments
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class QuanoTiaListCompositeWidgetArguments: ScreenArguments {
    /**
     * Each SerialName is written out as the polymorphic type discriminator, so renaming one stops
     * previously encoded arguments from decoding.
     */
    @Serializable
    @SerialName("QuanoTiaListCompositeWidgetArgumentsAll")
    data object All : QuanoTiaListCompositeWidgetArguments()
    @Serializable
    @SerialName("QuanoTiaListCompositeWidgetArgumentsRedeemed")
    data object Redeemed : QuanoTiaListCompositeWidgetArguments()
    @Serializable
    @SerialName("QuanoTiaListCompositeWidgetArgumentsByUsaState")
    data class ByUsaState(val usaState: String) : QuanoTiaListCompositeWidgetArguments()
    @Serializable
    @SerialName("QuanoTiaListCompositeWidgetArgumentsByLatLong")
    data class ByLatLong(
        val lat: Double,
        val long: Double
    ) : QuanoTiaListCompositeWidgetArguments()
}
