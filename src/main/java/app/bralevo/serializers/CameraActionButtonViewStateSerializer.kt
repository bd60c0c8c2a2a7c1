/*
 * Writes a camera action button's state as a five-field structure for kotlinx.serialization,
 * encoding only; reading one back always fails.
 */
package app.bralevo.serializers

import com.caltano.platform.ui.componentCore.camera.SwiftlyCameraActionButtonViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object CameraActionButtonViewStateSerializer : KSerializer<SwiftlyCameraActionButtonViewState> {
    /**
     * Element order fixes the indices serialize writes to: id 0, primaryText 1, secondaryText 2,
     * isEnabled 3, isSkeleton 4, so adding or reordering an element means shifting those indices
     * too.
     */
    override val descriptor = buildClassSerialDescriptor("SwiftlyCameraActionButtonViewState", SwiftlyCameraActionButtonViewState.serializer().descriptor) {
        element("id", String.serializer().descriptor)
        element("primaryText", String.serializer().descriptor)
        element("secondaryText", String.serializer().descriptor)
        element("isEnabled", Boolean.serializer().descriptor)
        element("isSkeleton", Boolean.serializer().descriptor)
    }

    override fun serialize(
        encoder: Encoder,
        value: SwiftlyCameraActionButtonViewState,
    ) {
        // Strings and booleans are written as primitive elements, so no nested serializer is
        // involved.
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.primaryText)
            encodeStringElement(descriptor, 2, value.secondaryText)
            encodeBooleanElement(descriptor, 3, value.isEnabled)
            encodeBooleanElement(descriptor, 4, value.isSkeleton)
        }
    }

    /**
     * Any attempt to decode this type throws NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): SwiftlyCameraActionButtonViewState = throw NotImplementedError("Deserialization is not supported.")
}
