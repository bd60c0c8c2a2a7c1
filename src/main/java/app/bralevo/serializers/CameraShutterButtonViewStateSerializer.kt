/*
 * Writes a camera shutter button's id and two flags as a three-element structure; decoding is not
 * supported.
 */
package app.bralevo.serializers

import com.caltano.platform.ui.componentCore.camera.SwiftlyCameraShutterButtonViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object CameraShutterButtonViewStateSerializer : KSerializer<SwiftlyCameraShutterButtonViewState> {
    /**
     * Element order sets the indices used in serialize: id 0, isEnabled 1, isSkeleton 2.
     */
    override val descriptor = buildClassSerialDescriptor("SwiftlyCameraShutterButtonViewState", SwiftlyCameraShutterButtonViewState.serializer().descriptor) {
        element("id", String.serializer().descriptor)
        element("isEnabled", Boolean.serializer().descriptor)
        element("isSkeleton", Boolean.serializer().descriptor)
    }

    override fun serialize(
        encoder: Encoder,
        value: SwiftlyCameraShutterButtonViewState,
    ) {
        // All three fields are written unconditionally, so the encoded form always carries every
        // element.
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeBooleanElement(descriptor, 1, value.isEnabled)
            encodeBooleanElement(descriptor, 2, value.isSkeleton)
        }
    }

    /**
     * Any decode attempt throws NotImplementedError rather than returning a state.
     */
    override fun deserialize(decoder: Decoder): SwiftlyCameraShutterButtonViewState = throw NotImplementedError("Deserialization is not supported.")
}
