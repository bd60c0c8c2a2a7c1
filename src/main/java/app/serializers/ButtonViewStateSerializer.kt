/*
 * Encodes a SwiftlyButtonViewState as a six-element structure for kotlinx.serialization.
 * Enum-valued fields are written by their constant names, and the content field is handed to
 * SwiftlyButtonContentSerializer. Decoding is not supported, so this serializer only works for
 * encoding.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object ButtonViewStateSerializer : KSerializer<SwiftlyButtonViewState> {
    /**
     * The element order here fixes the indices 0 to 5 that serialize passes, so reordering or
     * inserting an element means renumbering every encode call below.
     */
    private val DESCRIPTOR = buildClassSerialDescriptor(
        "SwiftlyButtonViewState",
        SwiftlyButtonViewState.serializer().descriptor,
    ) {
        element("content", SwiftlyButtonContentSerializer.descriptor)
        element("style", PrimitiveSerialDescriptor("style", PrimitiveKind.STRING))
        element("state", PrimitiveSerialDescriptor("state", PrimitiveKind.STRING))
        element("height", PrimitiveSerialDescriptor("height", PrimitiveKind.STRING))
        element("isEnabled", PrimitiveSerialDescriptor("isEnabled", PrimitiveKind.BOOLEAN))
        element("width", PrimitiveSerialDescriptor("width", PrimitiveKind.STRING))
    }

    override val descriptor: SerialDescriptor
        get() = DESCRIPTOR

    /**
     * Always throws, so this object can only be used to encode.
     */
    override fun deserialize(decoder: Decoder): SwiftlyButtonViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(encoder: Encoder, value: SwiftlyButtonViewState) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, SwiftlyButtonContentSerializer, value.content)
            // Enums are written through name, so style, state, height and width come out as their
            // constant names, matching the STRING kinds declared above. Renaming an enum constant
            // changes the output.
            encodeStringElement(descriptor, 1, value.style.name)
            encodeStringElement(descriptor, 2, value.state.name)
            encodeStringElement(descriptor, 3, value.height.name)
            encodeBooleanElement(descriptor, 4, value.isEnabled)
            encodeStringElement(descriptor, 5, value.width.name)
        }
    }
}
