package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A button of a modal dialog: its label, its role (cancel or confirmation) and what a tap does.
 */
@Serializable
data class ModalButtonViewState(
    override val id: String = "",
    val actionLabel: String,
    val role: ModalButtonStyle? = null,
    @Contextual val onClick: () -> Unit = {},
) : ViewState {
    /** The coupon details screen's form: a test tag as the id, a label, a tap action and a style. */
    constructor(testTag: String, label: String, onClickAction: () -> Unit, style: ModalButtonStyle) :
        this(id = testTag, actionLabel = label, role = style, onClick = onClickAction)

    companion object {
        /** The left (cancel) and right (confirm) buttons of a two-button modal. */
        fun createModalButtons(
            leftButtonText: String,
            rightButtonText: String,
            onLeftButtonClicked: () -> Unit,
            onRightButtonClicked: () -> Unit,
        ): List<ModalButtonViewState> = cancelAndConfirm(leftButtonText, rightButtonText, onLeftButtonClicked, onRightButtonClicked)

        /** A cancel and a confirmation button, in that order. */
        fun cancelAndConfirm(
            cancelLabel: String,
            confirmLabel: String,
            onCancel: () -> Unit,
            onConfirm: () -> Unit,
        ): List<ModalButtonViewState> = listOf(
            ModalButtonViewState(actionLabel = cancelLabel, role = ModalButtonStyle.CANCEL, onClick = onCancel),
            ModalButtonViewState(actionLabel = confirmLabel, role = ModalButtonStyle.CONFIRMATION, onClick = onConfirm),
        )
    }
}
