/*
 * Encodes a SwiftlyRemoteAnimationJsonUrlViewState as a three-field structure of id, type and
 * animationUrl, and deserialize always throws. serialize opens one structure, writes the id, then
 * lets the concrete case pick which helper writers run, and closes the structure. The helpers
 * address fields by the indices fixed in buildDescriptor, so the two must stay in step.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.animation.SwiftlyRemoteAnimationJsonUrlViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SwiftlyRemoteAnimationJsonUrlViewStateSerializer
    : KSerializer<SwiftlyRemoteAnimationJsonUrlViewState> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            serialName = "SwiftlyAnimationViewState",
            SwiftlyRemoteAnimationJsonUrlViewState.serializer().descriptor
        ) {
            buildDescriptor()
        }

    override fun serialize(
        encoder: Encoder,
        value: SwiftlyRemoteAnimationJsonUrlViewState
    ): Unit = with(value) state@{
        with(encoder.beginStructure(descriptor)) {

            encodeStringElement(descriptor, 0, id)

            // Loading and Success both carry a URL, while Error writes only its type, so its
            // output holds just id and type.
            when (this@state) {
                is SwiftlyRemoteAnimationJsonUrlViewState.Loading -> {
                    writeType("Loading")
                    writeAnimationUrl(animationUrl)
                }
                is SwiftlyRemoteAnimationJsonUrlViewState.Success -> {
                    writeType("Success")
                    writeAnimationUrl(animationUrl)
                }
                is SwiftlyRemoteAnimationJsonUrlViewState.Error -> writeType("Error")
            }

            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): SwiftlyRemoteAnimationJsonUrlViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    private fun CompositeEncoder.writeType(type: String) =
        encodeStringElement(descriptor, index = 1, value = type)

    // A null URL leaves field 2 out rather than writing null, so a Loading state with no URL
    // yields only id and type.
    private fun CompositeEncoder.writeAnimationUrl(animationUrl: String?) {
        if (animationUrl != null) {
            encodeStringElement(descriptor, index = 2, value = animationUrl)
        }
    }

    // Call order sets the indices (id 0, type 1, animationUrl 2), matching the constants used in
    // the write helpers above.
    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element(elementName = "id", descriptor = String.serializer().descriptor)
        element(elementName = "type", descriptor = String.serializer().descriptor)
        element(elementName = "animationUrl", descriptor = String.serializer().descriptor)
    }
}
