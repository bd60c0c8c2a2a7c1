package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyShareSheetViewState : ViewState {
    /**
     * Subclasses default this to a freshly generated id, so two states built from identical
     * content are unequal unless the same id is passed.
     */
    abstract override val id: String
    abstract val labelStyle: SwiftlyShareSheetLabelStyle
    abstract val onShareTap: () -> Unit

    /**
     * Defines the state for a shareable link component.
     *
     * @property id A unique identifier for this component instance.
     * @property url The URL to be shared.
     * @property previewTitle An optional title for the share preview.
     */
    @Serializable
    data class SharedLink(
        override val id: String = ViewState.factory.generateId(),
        val url: String,
        val previewTitle: String? = null,
        val image: SwiftlyImageSource.Semantic,
        override val labelStyle: SwiftlyShareSheetLabelStyle = SwiftlyShareSheetLabelStyle.Icon(),
        @Contextual override val onShareTap: () -> Unit = {},
    ) : SwiftlyShareSheetViewState()

    /**
     * Unlike SharedLink, previewTitle is required here and image is optional.
     */
    @Serializable
    data class SharedText(
        override val id: String = ViewState.factory.generateId(),
        val previewTitle: String,
        val text: String,
        val image: SwiftlyImageSource.Semantic? = null,
        override val labelStyle: SwiftlyShareSheetLabelStyle = SwiftlyShareSheetLabelStyle.Icon(),
        @Contextual override val onShareTap: () -> Unit = {},
    ) : SwiftlyShareSheetViewState()

    /**
     * Defines the state for a component that shares an image.
     *
     * @property id A unique identifier for this component instance.
     * @property previewTitle A title for the share preview.
     * @property image The image source to be shared.
     */
    @Serializable
    data class SharedImage(
        override val id: String = ViewState.factory.generateId(),
        val previewTitle: String,
        val image: SwiftlyImageSource,
        override val labelStyle: SwiftlyShareSheetLabelStyle = SwiftlyShareSheetLabelStyle.Icon(),
        @Contextual override val onShareTap: () -> Unit = {},
    ) : SwiftlyShareSheetViewState()
}
