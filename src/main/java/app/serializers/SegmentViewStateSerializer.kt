/*
 * Encodes a SwiftlySegmentViewState as a seven-field structure that mixes strings, a boolean, a
 * nested style object and two numbers. The style is delegated to SwiftlySegmentStyleSerializer,
 * whose descriptor is also registered here so the schema matches what is written. Decoding throws.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlySegmentViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object SegmentViewStateSerializer : KSerializer<SwiftlySegmentViewState> {
    /**
     * Element indices run 0 to 6 in declaration order, and serialize addresses each one by that
     * number.
     */
    override val descriptor = buildClassSerialDescriptor(
        "SwiftlySegmentViewState",
        SwiftlySegmentViewState.serializer().descriptor
    ) {
        element<String>("id")
        element<Boolean>("selected")
        element("style", SwiftlySegmentStyleSerializer.descriptor)
        element<String>("backgroundColor")
        element<String>("borderColor")
        element<Double>("borderWeight")
        element<Double>("cornerRadius")
    }

    override fun serialize(encoder: Encoder, value: SwiftlySegmentViewState) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeBooleanElement(descriptor, 1, value.selected)
            // The style is written as a nested structure by the same serializer whose descriptor
            // element 2 declares.
            encodeSerializableElement(descriptor, 2, SwiftlySegmentStyleSerializer, value.style)
            encodeStringElement(descriptor, 3, value.backgroundColor.name)
            encodeStringElement(descriptor, 4, value.borderColor.name)
            // Weight and radius are written as plain numbers taken from `.width` and `.radius`, not as names.
            encodeDoubleElement(descriptor, 5, value.borderWeight.width)
            encodeDoubleElement(descriptor, 6, value.cornerRadius.radius)
        }
    }

    /**
     * Encode-only: decoding always throws NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): SwiftlySegmentViewState =
        throw NotImplementedError("Deserialization is not supported.")
}
