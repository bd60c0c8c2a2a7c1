/*
 * Writes a ModalButtonViewState as a structure with a string action label and, when there is one,
 * its role written by name. Deserialization throws. Indices 0 and 1 in serialize match the order
 * of the two elements declared in the descriptor.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.ModalButtonViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

internal object ModalButtonViewStateSerializer : KSerializer<ModalButtonViewState> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "ModalButtonViewState",
            serializer<ModalButtonViewState>().descriptor,
        ) {
            element("actionLabel", PrimitiveSerialDescriptor("actionLabel", PrimitiveKind.STRING))
            element("role", PrimitiveSerialDescriptor("role", PrimitiveKind.STRING))
        }

    override fun deserialize(decoder: Decoder): ModalButtonViewState {
        throw NotImplementedError("Implement as necessary")
    }

    override fun serialize(encoder: Encoder, value: ModalButtonViewState) {
        val struct = encoder.beginStructure(descriptor)
        struct.encodeStringElement(descriptor, 0, value.actionLabel)
        // Role is optional: when it is null, element 1 is skipped; otherwise the role's name
        // property is written as a string, not the role object.
        value.role?.let { struct.encodeStringElement(descriptor, 1, it.name) }
        struct.endStructure(descriptor)
    }
}
