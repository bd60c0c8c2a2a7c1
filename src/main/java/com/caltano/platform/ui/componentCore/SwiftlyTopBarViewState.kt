/*
 * Top bar state is a closed, serializable hierarchy with two variants: a titled bar with an
 * optional back button, and a logo bar. Both declare optional trailing content and dropdown state.
 * The back-click lambda is marked Contextual, so its serializer must come from the serializers
 * module at runtime.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyTopBarViewState : ViewState {
    /**
     * Neither variant overrides this, so both share this default id.
     */
    open override val id: String = ""

    /**
     * Declared abstract so each variant takes these as constructor properties, which puts them in
     * equals and copy.
     */
    abstract val trailingContent: List<TopBarTrailingContent>?
    abstract val swiftlyDropdownMenuViewState: SwiftlyDropdownMenuViewState?

    @Serializable
    data class Simple(
        val title: String,
        val backButton: Boolean = false,
        val backButtonStyle: BackButtonStyle = BackButtonStyle.Back,
        @Contextual
        val onBackButtonClick: () -> Unit = { },

        override val trailingContent: List<TopBarTrailingContent>? = null,
        override val swiftlyDropdownMenuViewState: SwiftlyDropdownMenuViewState? = null
    ) : SwiftlyTopBarViewState()

    /**
     * Here trailingContent has no default, so callers must pass it explicitly, even if only null.
     */
    @Serializable
    data class WithLogo(
        override val trailingContent: List<TopBarTrailingContent>?,
        override val swiftlyDropdownMenuViewState: SwiftlyDropdownMenuViewState? = null
    ) : SwiftlyTopBarViewState() {
        // Not part of the constructor, so equals, hashCode, toString and copy ignore it
        val logo: SwiftlyLogoViewState = SwiftlyLogoViewState(logoType = SwiftlyLogoType.Standard)
    }
}
