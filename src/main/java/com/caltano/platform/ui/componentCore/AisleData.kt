/*
 * Serializable pairing of an aisle's label text with its semantic icon.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
data class AisleData(
    val aisleLabel: String,
    val aisleIcon: SemanticIcon,
)
