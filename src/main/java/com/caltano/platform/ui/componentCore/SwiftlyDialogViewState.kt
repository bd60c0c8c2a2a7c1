package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A modal dialog: a title, an optional description and its buttons, with or without an icon, or
 * with a text input and its call-to-action button.
 */
@Serializable
sealed class SwiftlyDialogViewState : ViewState {
    abstract val title: String
    abstract val description: String?
    abstract val buttons: List<ModalButtonViewState>
    abstract val onDismiss: () -> Unit

    @Serializable
    data class ModalNoIcon(
        override val id: String = "",
        override val title: String,
        override val description: String? = null,
        override val buttons: List<ModalButtonViewState>,
        @Contextual override val onDismiss: () -> Unit = {},
    ) : SwiftlyDialogViewState() {
        /** The coupon details screen's form: the description as body, the dismiss as onDismissAction. */
        constructor(title: String, body: String?, buttons: List<ModalButtonViewState>, onDismissAction: () -> Unit) :
            this(title = title, description = body, buttons = buttons, onDismiss = onDismissAction)
    }

    @Serializable
    data class ModalWithIconVertical(
        override val id: String = "",
        val icon: SemanticIcon,
        override val title: String,
        override val description: String? = null,
        override val buttons: List<ModalButtonViewState>,
        @Contextual override val onDismiss: () -> Unit = {},
    ) : SwiftlyDialogViewState() {
        /** The coupon details screen's form: the description as body, the dismiss as onDismissAction. */
        constructor(icon: SemanticIcon, title: String, body: String?, buttons: List<ModalButtonViewState>, onDismissAction: () -> Unit) :
            this(icon = icon, title = title, description = body, buttons = buttons, onDismiss = onDismissAction)
    }

    @Serializable
    data class ModalWithIconHorizontal(
        override val id: String = "",
        val icon: SemanticIcon,
        override val title: String,
        override val description: String? = null,
        override val buttons: List<ModalButtonViewState>,
        @Contextual override val onDismiss: () -> Unit = {},
    ) : SwiftlyDialogViewState()

    @Serializable
    data class ModalWithTextInput(
        override val id: String = "",
        override val title: String,
        override val description: String? = null,
        val textInput: SwiftlyTextInputViewState,
        val ctaButton: SwiftlyButtonViewState,
        override val buttons: List<ModalButtonViewState> = emptyList(),
        @Contextual override val onDismiss: () -> Unit = {},
    ) : SwiftlyDialogViewState()
}
