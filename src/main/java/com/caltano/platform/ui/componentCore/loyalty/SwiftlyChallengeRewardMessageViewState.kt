/*
 * Sealed serializable view state for a challenge reward message, exposing a message, icon,
 * expiration and button. Success fixes a check icon and builds its own button from a private text
 * and callback, so callers cannot supply a button themselves.
 */
package com.caltano.platform.ui.componentCore.loyalty

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonWidth
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyChallengeRewardMessageViewState : ViewState {
    abstract override val id: String

    abstract val message: String

    abstract val messageIcon: SemanticIcon

    abstract val expiration: String

    abstract val button: SwiftlyButtonViewState

    @Serializable
    data class Success(
        override val id: String = "",
        override val message: String,
        override val expiration: String,
        private val buttonText: String,
        @Contextual private val onCtaClick: (String) -> Unit,
    ) : SwiftlyChallengeRewardMessageViewState() {
        override val messageIcon: SemanticIcon = SemanticIcon.Check

        /**
         * The button is built once, at construction. Clicking it forwards this state's id to
         * onCtaClick, so the callback knows which message fired.
         */
        override val button: SwiftlyButtonViewState = SwiftlyButtonViewState(
            content = SwiftlyButtonContent.Text(buttonText),
            style = ButtonStyle.Secondary,
            state = ButtonState.Active,
            height = ButtonSize.Short,
            width = SwiftlyButtonWidth.Hug,
            onClick = { onCtaClick(id) },
        )
    }
}
