/*
 * Close-button state that pairs a required style with a click callback.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyCloseButtonViewState(
    public override val id: String = "",
    public val buttonType: SwiftlyCloseButtonType,
    @Polymorphic public val clickAction: () -> Unit = {},
) : ViewState
