/*
 * Models an in-content alert as a sealed hierarchy of two data-class variants that share an id, a
 * title, an optional subtitle and an icon.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

/**
 * An alert shown inside the content of a screen: an error or a neutral notice.
 */
@Serializable
sealed class InContentAlertViewState : SwiftlyAlertViewState() {
    abstract val title: String
    abstract val subtitle: String?
    abstract val icon: SemanticIcon

    /**
     * The icon defaults to SemanticIcon.Error, so an error needs only a title.
     */
    data class Error(
        override val id: String = "",
        override val title: String,
        override val subtitle: String? = null,
        override val icon: SemanticIcon = SemanticIcon.Error,
    ) : InContentAlertViewState()

    /**
     * The icon has no default here, so each neutral notice must name its own.
     */
    data class Neutral(
        override val id: String = "",
        override val title: String,
        override val subtitle: String? = null,
        override val icon: SemanticIcon,
    ) : InContentAlertViewState()
}
