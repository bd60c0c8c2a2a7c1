/*
 * Serializable screen arguments that combine a challenge identifier with nested nearby-stores
 * arguments.
 */
package com.caltano.platform.ui.loyalty.challenges.details

import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresArguments
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable
import app.viewmodel.ScreenArguments

@Serializable
data class ChallengeDetailsCompositeArguments(
    val challengeId: String,
    @Polymorphic
    val nearbyStoresArguments: NearbyStoresArguments,
) : ScreenArguments
