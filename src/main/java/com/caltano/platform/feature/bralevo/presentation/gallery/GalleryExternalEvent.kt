/*
 * Serializable outward events of two kinds: a back press, or a submit that carries upload image
 * paths and optional offer data.
 */
package com.caltano.platform.feature.bralevo.presentation.gallery

import app.viewmodel.ExternalEvent
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class GalleryExternalEvent : ExternalEvent {

    /**
     * SerialName fixes the encoded discriminator of each subclass, so a renamed class still
     * decodes events encoded earlier.
     */
    @Serializable
    @SerialName("OnBackPressed")
    data object OnBackPressed : GalleryExternalEvent()

    @Serializable
    @SerialName("DidPressSubmit")
    data class DidPressSubmit(
        val uploadImagePaths: List<String>,
        val offerData: OfferData?
    ) : GalleryExternalEvent()
}
