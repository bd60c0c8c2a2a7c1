/*
 * Sealed base for count badges, whose subtypes must supply an id and text.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public sealed class SwiftlyCountBadgeViewState : ViewState {
    public abstract override val id: String

    public abstract val text: String
}
