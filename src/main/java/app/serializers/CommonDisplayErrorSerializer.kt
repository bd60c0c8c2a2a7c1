/*
 * Writes a CommonDisplayError as a structure whose first element is a string tag for the variant.
 * The other elements carry the variant's view state, which is handed to AlertViewStateSerializer
 * or EmptyStateViewStateSerializer. The descriptor fixes the element order, so the indices passed
 * in serialize must match it. Only encoding is provided, and deserialize always throws.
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
import com.caltano.platform.framework.mvi.CommonDisplayError

object CommonDisplayErrorSerializer : KSerializer<CommonDisplayError> {

    /**
     * The indices are 0 for the tag, 1 for the empty-state view state and 2 for the alert view
     * state; reordering these elements means updating every index in serialize.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("CommonDisplayError", CommonDisplayError.serializer().descriptor) {
            element("alertType", PrimitiveSerialDescriptor("type", PrimitiveKind.STRING))
            element("emptyStateViewState", EmptyStateViewStateSerializer.descriptor)
            element("alertViewState", AlertViewStateSerializer.descriptor)
        }

    override fun serialize(encoder: Encoder, value: CommonDisplayError) {
        encoder.encodeStructure(descriptor) {
            // Element 0 names the variant; only the matching state element is written.
            when (value) {
                is CommonDisplayError.Alert -> {
                    // An Alert yields the tag "ALERT" plus element 2 and leaves element 1 out, so
                    // whoever reads the output must check the tag before expecting a state.
                    encodeStringElement(descriptor, 0, "ALERT")
                    encodeSerializableElement(descriptor, 2, AlertViewStateSerializer, value.alertViewState)
                }

                is CommonDisplayError.EmptyState -> {
                    encodeStringElement(descriptor, 0, "EMPTY")
                    encodeSerializableElement(descriptor, 1, EmptyStateViewStateSerializer, value.emptyStateViewState)
                }
            }
        }
    }

    override fun deserialize(decoder: Decoder): CommonDisplayError {
        throw NotImplementedError("Deserialization is not supported.")
    }
}
