/*
 * Serializable screen arguments that choose which challenges a list shows: all of them, those for
 * one store ID, or those for a coordinate pair, each with an optional limit on how many to show.
 */
package com.caltano.platform.ui.loyalty.challenges.list

import app.viewmodel.ScreenArguments
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ChallengeListArguments : ScreenArguments {
    /**
     * Null means no limit is given, and every variant defaults it to null.
     */
    abstract val maxToShow: Int?

    @Serializable
    @SerialName("ChallengeListArgumentsAll")
    data class All(override val maxToShow: Int? = null) : ChallengeListArguments() {
        companion object;
    }

    @Serializable
    @SerialName("ChallengeListArgumentsStoreID")
    data class StoreID(val storeId: String, override val maxToShow: Int? = null) : ChallengeListArguments() {
        companion object;
    }

    @Serializable
    @SerialName("ChallengeListArgumentsCoordinates")
    data class Coordinates(val latitude: Double, val longitude: Double, override val maxToShow: Int? = null) : ChallengeListArguments() {
        companion object;
    }

    companion object;
}
