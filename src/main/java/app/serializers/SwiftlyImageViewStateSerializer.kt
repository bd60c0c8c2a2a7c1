/*
 * Encodes a SwiftlyImageViewState as six elements: the id, an optional nested source through
 * SwiftlyImageSourceSerializer, size, padding and background as their toString text, and the
 * skeleton flag. Decoding is not offered, and deserialize always throws.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState

object SwiftlyImageViewStateSerializer : KSerializer<SwiftlyImageViewState> {

    /**
     * Size, padding and background are declared as strings because serialize writes only their
     * toString output, so the text of those elements depends on each type's toString.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SwiftlyImageViewState", SwiftlyImageViewState.serializer().descriptor) {
            element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
            element("source", SwiftlyImageSourceSerializer.descriptor)
            element("size", PrimitiveSerialDescriptor("size", PrimitiveKind.STRING))
            element("padding", PrimitiveSerialDescriptor("padding", PrimitiveKind.STRING))
            element("background", PrimitiveSerialDescriptor("background", PrimitiveKind.STRING))
            element("skeleton", PrimitiveSerialDescriptor("skeleton", PrimitiveKind.BOOLEAN))
        }

    override fun serialize(encoder: Encoder, value: SwiftlyImageViewState) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            // A null source leaves element 1 out, while the other five elements are always
            // written.
            value.source?.let {
                encodeSerializableElement(descriptor, 1, SwiftlyImageSourceSerializer, it)
            }
            encodeStringElement(descriptor, 2, value.size.toString())
            encodeStringElement(descriptor, 3, value.padding.toString())
            encodeStringElement(descriptor, 4, value.background.toString())
            encodeBooleanElement(descriptor, 5, value.skeleton)
        }
    }

    override fun deserialize(decoder: Decoder): SwiftlyImageViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }
}
