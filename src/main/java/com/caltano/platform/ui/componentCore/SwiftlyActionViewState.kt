/*
 * Models a store-selection action as a closed, serializable set of three states that share an id,
 * optional title, trailing-icon flag and click callback; only the chosen subclass tells a caller
 * which case applies.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public sealed class SwiftlyActionViewState : ViewState {
    /**
     * Every field has a default, so SelectStore() gives an empty id, no title, a shown trailing
     * icon and a no-op click.
     */
    @Serializable
    public data class SelectStore(
        override val id: String = "",
        val title: String? = null,
        val showTrailingIcon: Boolean = true,
        val onClick: () -> Unit = { /* No-op */ },
    ) : SwiftlyActionViewState()

    /**
     * Unlike the other two states, this has no defaults, so callers must pass all four values.
     */
    @Serializable
    public data class MyStore(
        override val id: String,
        val title: String,
        val showTrailingIcon: Boolean,
        val onClick: () -> Unit,
    ) : SwiftlyActionViewState()

    /**
     * Loading state for the store selector.
     */
    @Serializable
    public data class Loading(
        override val id: String = "",
        val title: String? = null,
        val showTrailingIcon: Boolean = false,
        val onClick: () -> Unit = {},
    ) : SwiftlyActionViewState()
}
