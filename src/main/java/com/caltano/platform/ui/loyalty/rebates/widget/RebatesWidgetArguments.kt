/*
 * Screen arguments that pick rebates by store ID, by US state, or with no filter. The sealed
 * serializable hierarchy encodes each case under its own serial name.
 */
package com.caltano.platform.ui.loyalty.rebates.widget

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.viewmodel.ScreenArguments

@Serializable
sealed class RebatesWidgetArguments : ScreenArguments {
    @Serializable
    @SerialName("RebatesWidgetArgumentsStoreID")
    data class StoreID(val storeId: String) : RebatesWidgetArguments()

    @Serializable
    @SerialName("RebatesWidgetArgumentsUSAState")
    data class USAState(val usaState: String) : RebatesWidgetArguments()

    /**
     * A single shared instance with no fields, so every unfiltered request is equal.
     */
    @Serializable
    @SerialName("RebatesWidgetArguments")
    data object All : RebatesWidgetArguments()
}
