/*
 * Serializable screen arguments pairing a reward id with nearby-stores arguments; the latter is
 * encoded polymorphically, so its concrete type must be registered with the serializer.
 */
package com.caltano.platform.ui.loyalty.rewards.details

import app.viewmodel.ScreenArguments
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresArguments
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
data class RewardDetailsCompositeArguments(
    val rewardId: String,
    @Polymorphic val nearbyStoresArguments: NearbyStoresArguments
) : ScreenArguments
