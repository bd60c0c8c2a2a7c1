/*
 * Writes a GalleryViewState as a six-element structure: the shared view state, the list of image
 * preview paths, the back and delete icon buttons, the position indicator text and an optional
 * send button. Nested values go through their own serializers. The descriptor's element order sets
 * the index that each write in serialize must use. Decoding throws, so the serializer serves
 * output only.
 */
package app.serializers

import app.bralevo.serializers.CameraActionButtonViewStateSerializer
import com.caltano.platform.feature.bralevo.presentation.gallery.GalleryViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import serializers.IconButtonSerializer

public object GalleryViewStateSerializer : KSerializer<GalleryViewState> {
    override fun serialize(encoder: Encoder, value: GalleryViewState) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = CommonViewStateSerializer,
                value = value.commonViewState,
            )
            // The paths are written as a list of strings. An empty list still produces an empty
            // list element rather than being omitted.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = ListSerializer(String.serializer()),
                value = value.imagePreviewPaths,
            )
            encodeSerializableElement(
                descriptor = descriptor,
                index = 2,
                serializer = IconButtonSerializer,
                value = value.backButtonViewState,
            )
            // The delete button, and the send button at index 5, are left out when null. The back
            // button at index 2 is always written.
            value.deleteButtonViewState?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 3,
                    serializer = IconButtonSerializer,
                    value = it,
                )
            }
            // The position indicator is a plain string and is always emitted, even when the delete
            // and send buttons around it are absent.
            encodeStringElement(
                descriptor = descriptor,
                index = 4,
                value = value.imagePositionIndicator,
            )
            value.sendActionButton?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 5,
                    serializer = CameraActionButtonViewStateSerializer,
                    value = it,
                )
            }
        }
    }

    /**
     * ListSerializer(String.serializer()) is built both here and in serialize. Both must describe
     * the same list-of-string kind so that the encoder's metadata for index 1 matches what is
     * written.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "GalleryViewState",
        typeParameters = *arrayOf(GalleryViewState.serializer().descriptor),
    ) {
        element(
            elementName = "commonViewState",
            descriptor = CommonViewStateSerializer.descriptor,
        )
        element(
            elementName = "imagePreviewPaths",
            descriptor = ListSerializer(String.serializer()).descriptor,
        )
        element(
            elementName = "backButtonViewState",
            descriptor = IconButtonSerializer.descriptor,
        )
        element(
            elementName = "deleteButtonViewState",
            descriptor = IconButtonSerializer.descriptor,
        )
        element(
            elementName = "imagePositionIndicator",
            descriptor = String.serializer().descriptor,
        )
        element(
            elementName = "sendActionButton",
            descriptor = CameraActionButtonViewStateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): GalleryViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }
}
