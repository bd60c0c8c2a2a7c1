/*
 * Declares the closed set of camera events passed on as ExternalEvent values; each is
 * kotlinx-serializable, and its SerialName fixes the encoded type discriminator independently of
 * the Kotlin class name.
 */
package com.caltano.platform.feature.bralevo.presentation.camera

import app.viewmodel.ExternalEvent
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CameraExternalEvent : ExternalEvent {
    @Serializable
    @SerialName("CameraDidPressBack")
    data object CameraDidPressBack: CameraExternalEvent()

    @Serializable
    @SerialName("DidPressTakePicture")
    data object DidPressTakePicture: CameraExternalEvent()

    @Serializable
    @SerialName("OnImageMoved")
    data class OnImageMoved(val newPath: String) : CameraExternalEvent()

    /**
     * offerData is nullable, so preview and upload events can carry image paths without any offer
     * attached.
     */
    @Serializable
    @SerialName("DidPressPreview")
    data class DidPressPreview(val previewImagePaths: List<String>, val offerData: OfferData?): CameraExternalEvent()

    @Serializable
    @SerialName("DidPressUpload")
    data class DidPressUpload(val uploadImagePaths: List<String>, val offerData: OfferData?): CameraExternalEvent()
}
