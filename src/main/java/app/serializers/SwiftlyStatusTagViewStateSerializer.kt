/*
 * Writes SwiftlyStatusTagViewState as four string elements (id, text, textColor and
 * backgroundColor) directly inside serialize; reading is not supported.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyStatusTagViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object SwiftlyStatusTagViewStateSerializer : KSerializer<SwiftlyStatusTagViewState> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            serialName = "SwiftlyStatusTagViewState",
            SwiftlyStatusTagViewState.serializer().descriptor,
        ) {
            // Each element is declared as a primitive string, which matches the
            // encodeStringElement calls at indices 0 to 3.
            element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
            element("text", PrimitiveSerialDescriptor("text", PrimitiveKind.STRING))
            element("textColor", PrimitiveSerialDescriptor("textColor", PrimitiveKind.STRING))
            element("backgroundColor", PrimitiveSerialDescriptor("backgroundColor", PrimitiveKind.STRING))
        }

    override fun serialize(encoder: Encoder, value: SwiftlyStatusTagViewState) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.text)
            // Both colors are written as the text returned by their toString, so a change in how
            // the color type prints changes this output.
            encodeStringElement(descriptor, 2, value.textColor.toString())
            encodeStringElement(descriptor, 3, value.backgroundColor.toString())
        }
    }

    /**
     * This throws NotImplementedError, an Error rather than an Exception, so catch blocks for
     * Exception do not catch it.
     */
    override fun deserialize(decoder: Decoder): SwiftlyStatusTagViewState =
        throw NotImplementedError("Deserialization is not supported.")
}
