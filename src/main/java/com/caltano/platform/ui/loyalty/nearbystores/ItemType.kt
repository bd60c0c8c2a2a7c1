/*
 * Serializable enum telling whether arguments refer to a challenge or a reward.
 */
package com.caltano.platform.ui.loyalty.nearbystores

import kotlinx.serialization.Serializable

@Serializable
enum class ItemType {
    Challenge,
    Reward
}
