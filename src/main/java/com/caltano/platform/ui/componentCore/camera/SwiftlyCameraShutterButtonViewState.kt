/*
 * Describes a camera shutter button: enabled and skeleton flags plus a press callback.
 */
package com.caltano.platform.ui.componentCore.camera

import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * As above, the onPress lambda serializes only through a contextual serializer.
 */
@Serializable
data class SwiftlyCameraShutterButtonViewState(
    override val id: String = "",
    val isEnabled: Boolean,
    val isSkeleton: Boolean,
    @Contextual val onPress: () -> Unit,
) : ViewState
