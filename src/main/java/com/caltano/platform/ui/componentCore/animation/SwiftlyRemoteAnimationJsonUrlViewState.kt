/*
 * Models the load state of a remote JSON animation as a serializable sealed hierarchy, so a `when`
 * over it can cover every case.
 */
package com.caltano.platform.ui.componentCore.animation

import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Serializable

@Deprecated("")
@Serializable
public sealed class SwiftlyRemoteAnimationJsonUrlViewState : ViewState {
    /**
     * Each subclass overrides id with a default, so callers may omit it.
     */
    public abstract override val id: String

    @Serializable
    public data class Loading(
        override val id: String = "",
        val animationUrl: String?,
    ) : SwiftlyRemoteAnimationJsonUrlViewState()

    @Serializable
    public data class Success(
        override val id: String = "",
        val animationUrl: String,
    ) : SwiftlyRemoteAnimationJsonUrlViewState()

    @Serializable
    public data class Error(
        override val id: String = "",
    ) : SwiftlyRemoteAnimationJsonUrlViewState()
}
