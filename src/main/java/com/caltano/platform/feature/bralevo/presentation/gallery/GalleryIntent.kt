/*
 * Serializable set of user actions that the gallery screen hands to its view model: submit,
 * delete, or scrolling to an item by index.
 */
package com.caltano.platform.feature.bralevo.presentation.gallery

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

@Serializable
public sealed class GalleryIntent : ViewModelAction {
    @Serializable
    public data object OnSubmitPressed : GalleryIntent()

    @Serializable
    public data object OnDeletePressed : GalleryIntent()

    @Serializable
    public data class OnScrolledToItem(
        public val newIndex: Int
    ) : GalleryIntent()
}
