/*
 * Encodes a SwiftlySegmentedControlViewState: its id, the list of segments, the selected segment's
 * id and a skeleton flag. Each segment goes through SegmentViewStateSerializer, wrapped in a
 * ListSerializer both for the descriptor and for writing. Decoding throws.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlySegmentedControlViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object SegmentedControlViewStateSerializer : KSerializer<SwiftlySegmentedControlViewState> {

    override val descriptor = buildClassSerialDescriptor(
        "SwiftlySegmentedControlViewState",
        SwiftlySegmentedControlViewState.serializer().descriptor
    ) {
        element<String>("id")
        // Declared with the list serializer's descriptor, so element 1 describes a sequence of
        // segment structures that matches what serialize writes.
        element("segments", ListSerializer(SegmentViewStateSerializer).descriptor)
        element<String>("selectedSegmentId")
        element<Boolean>("skeleton")
    }

    override fun serialize(encoder: Encoder, value: SwiftlySegmentedControlViewState) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            // Segments are written in list order, and an empty list encodes as an empty sequence.
            encodeSerializableElement(descriptor, 1, ListSerializer(SegmentViewStateSerializer), value.segments)
            // The selected id is written as given; nothing here checks that it names one of the
            // segments.
            encodeStringElement(descriptor, 2, value.selectedSegmentId)
            encodeBooleanElement(descriptor, 3, value.skeleton)
        }
    }

    override fun deserialize(decoder: Decoder): SwiftlySegmentedControlViewState =
        throw NotImplementedError("Deserialization is not supported.")
}
