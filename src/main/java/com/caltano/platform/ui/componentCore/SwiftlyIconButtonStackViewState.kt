/*
 * State for one to three icon buttons: the start button is always present, while the middle and
 * end buttons may be null.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyIconButtonStackViewState(
    override val id: String = "",
    val buttonStart: SwiftlyIconButtonViewState,
    val buttonMiddle: SwiftlyIconButtonViewState?,
    val buttonEnd: SwiftlyIconButtonViewState?,
    val isSkeleton: Boolean,
) : ViewState
