package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * data model for rendering a search BAR
 * @param id: Identifier of this search bar
 * @param text: The text dsplayed in the search field
 * @param hint: The placeholder for the search field
 * @param onValueChanged: The callback to be invoked when the user enter text into the search field
 * @param onCancelPressed: The callback to be invoked when the user presses cancel
 */
@Serializable
data class SwiftlySearchBarViewState(
    override val id: String = "",

    val text: String,
    val hint: String = "",

    val style: SearchBarStyle = SearchBarStyle.Default,

    // typed callback
    @Contextual
    val onValueChanged: (String) -> Unit = {},
    @Contextual
    val onFocusChanged: (Boolean) -> Unit = {},

    @Contextual
    val onLeadingIconClicked: ((String) -> Unit)? = null,
    @Contextual
    val onClearTextIconClicked: ((String) -> Unit)? = null,

    val isScanEnabled : Boolean = true,
    val textFieldIsDisabled: Boolean = false,

    @Contextual
    val onTextFieldPressed: () -> Unit = {},

    @Contextual
    val onScanPressed: () -> Unit = {},


    @Contextual
    val onSearch: (String) -> Unit = {},

    @Contextual
    val onCancelPressed: (String) -> Unit = {},

) : ViewState
