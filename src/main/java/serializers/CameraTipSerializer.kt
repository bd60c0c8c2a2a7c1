/*
 * Encodes a SwiftlyCameraTipViewState as a two-element structure holding its id and text strings.
 * The serializer only writes; decoding throws.
 */
package serializers

import com.caltano.platform.ui.componentCore.camera.SwiftlyCameraTipViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CameraTipSerializer : KSerializer<SwiftlyCameraTipViewState> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "SwiftlyCameraTipViewState",
        SwiftlyCameraTipViewState.serializer().descriptor
    ) {
        // Element indices follow declaration order, so id is 0 and text is 1, matching the indices
        // used in serialize.
        element("id", String.serializer().descriptor)
        element("text", String.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: SwiftlyCameraTipViewState) {
        // Both fields are written on the composite encoder opened here, and the structure has to
        // be closed with endStructure afterwards.
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        compositeOutput.encodeStringElement(descriptor, 1, value.text)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SwiftlyCameraTipViewState {
        // Any attempt to decode this type through this serializer throws NotImplementedError.
        throw NotImplementedError("Deserialization is not supported.")
    }
}
