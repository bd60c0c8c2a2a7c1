/*
 * Writes a SwiftlyLocationRowViewState as a three-element structure: the id and row text as
 * strings, and the status tag as a nested structure through SwiftlyStatusTagViewStateSerializer.
 * Reading back throws NotImplementedError, so the serializer is used only for output.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyLocationRowViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object SwiftlyLocationRowViewStateSerializer : KSerializer<SwiftlyLocationRowViewState> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "SwiftlyLocationRowViewState",
        typeParameters = *arrayOf(SwiftlyLocationRowViewState.serializer().descriptor),
    ) {
        // These two elements use hand-built STRING primitive descriptors instead of
        // String.serializer(). Their kind matches the encodeStringElement calls at indices 0 and
        // 1.
        element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
        element("rowText", PrimitiveSerialDescriptor("rowText", PrimitiveKind.STRING))
        element("statusTag", SwiftlyStatusTagViewStateSerializer.descriptor)
    }

    override fun serialize(encoder: Encoder, value: SwiftlyLocationRowViewState) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.rowText)
            // All three elements are always written. The status tag's own serializer decides which
            // inner fields appear inside element 2.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 2,
                serializer = SwiftlyStatusTagViewStateSerializer,
                value = value.statusTag,
            )
        }
    }

    override fun deserialize(decoder: Decoder): SwiftlyLocationRowViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }
}
