/*
 * Encodes a SwiftlyIconButtonStackViewState as a structure of an id and up to three nested
 * buttons, each written through IconButtonSerializer. The start button is always written. The
 * middle and end buttons are written only when present, so a stack may produce just an id and one
 * button. Decoding throws.
 */
package serializers

import com.caltano.platform.ui.componentCore.SwiftlyIconButtonStackViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IconButtonStackSerializer : KSerializer<SwiftlyIconButtonStackViewState> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "SwiftlyIconButtonStackViewState",
        SwiftlyIconButtonStackViewState.serializer().descriptor
    ) {
        element("id", String.serializer().descriptor)
        // The three button elements share IconButtonSerializer's descriptor, so each nests the id,
        // icon and isEnabled layout.
        element("buttonStart", IconButtonSerializer.descriptor)
        element("buttonMiddle", IconButtonSerializer.descriptor)
        element("buttonEnd", IconButtonSerializer.descriptor)
    }

    override fun serialize(encoder: Encoder, value: SwiftlyIconButtonStackViewState) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        compositeOutput.encodeSerializableElement(
            descriptor,
            1,
            IconButtonSerializer,
            value.buttonStart
        )
        // A null buttonMiddle is skipped rather than written as null, so index 2 is simply absent
        // from the output.
        value.buttonMiddle?.let {
            compositeOutput.encodeSerializableElement(
                descriptor,
                2,
                IconButtonSerializer,
                it
            )
        }
        // Likewise, a null buttonEnd leaves index 3 out; with both optional buttons null, only
        // indices 0 and 1 are written.
        value.buttonEnd?.let {
            compositeOutput.encodeSerializableElement(
                descriptor,
                3,
                IconButtonSerializer,
                it
            )
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SwiftlyIconButtonStackViewState {
        // Decoding a stack through this serializer always throws NotImplementedError.
        throw NotImplementedError("Deserialization is not supported.")
    }
}
