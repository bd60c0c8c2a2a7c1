/*
 * Describes how a deals list screen can be opened, as a serializable sealed hierarchy of three
 * cases: by latitude and longitude, by store ID, or with no filter. Each case carries a view mode
 * that defaults to LIST and an optional maxToShow.
 */
package com.caltano.platform.feature.deals.presentation.dealslist

import app.viewmodel.ScreenArguments
import deals.flags.DealViewMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass's SerialName is its polymorphic type tag, so renaming one stops arguments encoded
 * under the old tag from decoding.
 */
@Serializable
public sealed class DealsListArguments : ScreenArguments {
    public abstract val viewMode: DealViewMode
    public abstract val maxToShow: Int?

    @Serializable
    @SerialName("DealsListArgumentsCoordinates")
    public data class Coordinates(
        val latitude: Double,
        val longitude: Double,
        override val viewMode: DealViewMode = DealViewMode.LIST,
        override val maxToShow: Int? = null,
    ) : DealsListArguments()

    @Serializable
    @SerialName("DealsListArgumentsStoreID")
    public data class StoreID(
        val storeId: String,
        override val viewMode: DealViewMode = DealViewMode.LIST,
        override val maxToShow: Int? = null,
    ) : DealsListArguments()

    @Serializable
    @SerialName("DealsListArgumentsAll")
    public data class All(
        override val viewMode: DealViewMode = DealViewMode.LIST,
        override val maxToShow: Int? = null,
    ) : DealsListArguments()
}
