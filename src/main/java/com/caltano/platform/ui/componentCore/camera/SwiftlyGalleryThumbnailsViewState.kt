/*
 * Models a gallery thumbnail strip as one of three serializable variants, picked by how many image
 * paths it holds (one, two or three). All variants share an id, a press callback and an enabled
 * flag.
 */
package com.caltano.platform.ui.componentCore.camera

import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyGalleryThumbnailsViewState : ViewState {

    abstract override val id: String
    abstract val onPress: () -> Unit
    abstract val isEnabled: Boolean

    /**
     * Holds only the lower image path. In every variant, id defaults to an empty string.
     */
    @Serializable
    data class One(
        override val id: String = "",
        val lowerImagePath: String,
        @Polymorphic override val onPress: () -> Unit,
        override val isEnabled: Boolean
    ) : SwiftlyGalleryThumbnailsViewState()

    @Serializable
    data class Two(
        override val id: String = "",
        val lowerImagePath: String,
        val higherImagePath: String,
        @Polymorphic override val onPress: () -> Unit,
        override val isEnabled: Boolean
    ) : SwiftlyGalleryThumbnailsViewState()

    /**
     * Adds a middle path between the lower and higher paths that Two carries.
     */
    @Serializable
    data class Three(
        override val id: String = "",
        val lowerImagePath: String,
        val middleImagePath: String,
        val higherImagePath: String,
        @Polymorphic override val onPress: () -> Unit,
        override val isEnabled: Boolean
    ) : SwiftlyGalleryThumbnailsViewState()

}
