/*
 * Holds the icon, enabled flag and press callback for one button; serializing it needs a
 * contextual serializer for the function-typed onPress, registered in the serializers module used.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyIconButtonViewState(
    override val id: String = "",
    val icon: SemanticIcon,
    val isEnabled: Boolean,
    @Contextual
    val onPress: () -> Unit
) : ViewState
