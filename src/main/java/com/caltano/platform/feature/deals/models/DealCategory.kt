/*
 * Serializable deal category record; the three text fields may be null, but the DealBadge flag
 * must always be present.
 */
package com.caltano.platform.feature.deals.models

import deals.DealBadge
import kotlinx.serialization.Serializable

@Serializable
public data class DealCategory(
    val id: String?,
    val name: String?,
    val imageUrl: String?,
    val flag: DealBadge,
)
