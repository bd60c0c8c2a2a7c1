package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

/**
 * View state for toast alert component
 */
@Serializable
sealed class ToastAlertViewState : SwiftlyAlertViewState() {

    /**
     * Success state
     *
     * For use when displaying a toast transforms into a
     * success
     *
     * @property title primary copy
     * @property subtitle Supporting text
     * @property icon The icon to the left of the text
     * @property id the Id for the component
     * @property onTap Callback when toast is clicked
     */
    data class Success(
        val title: String,
        val subtitle: String? = null,
        val icon: SemanticIcon = SemanticIcon.Check,
        override val id: String = "",
        override val onTap: () -> Unit = {}
    ): ToastAlertViewState()

    /**
     * Error state
     *
     * For use when displaying a toast transforms into a
     * error
     *
     * @property title primary copy
     * @property subtitle Supporting text
     * @property leadingIcon The icon to the left of the text
     * @property trailingIcon The icon to the right of the text
     * @property id the Id for the component
     * @property onTrailingIconClicked Callback when trailing icon is clicked
     */
    data class Error(
        val title: String,
        val subtitle: String? = null,
        val leadingIcon: SemanticIcon = SemanticIcon.Error,
        val trailingIcon: SemanticIcon? = SemanticIcon.Refresh,
        override val id: String = "",
        val onTrailingIconClicked: (() -> Unit)? = null
    ): ToastAlertViewState()
}
