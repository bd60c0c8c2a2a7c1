/*
 * Writes a SwiftlyProgressBarViewState as a flat structure of id, progress text and a numeric
 * progress value, each element written in descriptor order. Reading back throws
 * NotImplementedError.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyProgressBarViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object SwiftlyProgressBarViewStateSerializer : KSerializer<SwiftlyProgressBarViewState> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "SwiftlyProgressBarViewState",
        typeParameters = *arrayOf(SwiftlyProgressBarViewState.serializer().descriptor),
    ) {
        element("id", String.serializer().descriptor)
        element("currentProgressText", String.serializer().descriptor)
        element("progress", Float.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: SwiftlyProgressBarViewState) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.currentProgressText)
            // Progress is written as a Float, matching the Float descriptor at index 2. The
            // display text at index 1 is written independently, so nothing here keeps the two
            // values consistent.
            encodeFloatElement(descriptor, 2, value.progress)
        }
    }

    override fun deserialize(decoder: Decoder): SwiftlyProgressBarViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }
}
