/*
 * Describes a camera action button's two text lines, enabled and skeleton flags, and press
 * callback.
 */
package com.caltano.platform.ui.componentCore.camera

import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Serializing onPress needs a registered contextual serializer.
 */
@Serializable
data class SwiftlyCameraActionButtonViewState(
    override val id: String = "",
    val primaryText: String,
    val secondaryText: String,
    val isEnabled: Boolean,
    val isSkeleton: Boolean,
    @Contextual val onPress: () -> Unit,
) : ViewState
