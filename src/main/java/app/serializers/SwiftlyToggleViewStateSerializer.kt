/*
 * Encodes a SwiftlyToggleViewState as a small structure: a state tag at index 0, the id at index
 * 1, and, only for Loaded, the checked flag at index 2. serialize calls three private writers in
 * that fixed order, and each writes one index declared by buildDescriptor. A Loading state
 * therefore produces only the tag and the id. Decoding throws UnsupportedOperationException.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyToggleViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SwiftlyToggleViewStateSerializer : KSerializer<SwiftlyToggleViewState> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SwiftlyToggleViewState", SwiftlyToggleViewState.serializer().descriptor) {
            buildDescriptor()
        }

    override fun serialize(encoder: Encoder, value: SwiftlyToggleViewState) {
        val composite = encoder.beginStructure(descriptor)
        // The tag is written before the id, so the write order matches the declared index order.
        writeState(composite, value)
        writeId(composite, value.id)
        // Only the loaded state carries a checked flag.
        if (value is SwiftlyToggleViewState.Loaded) {
            // For example, Loaded with isChecked true writes "Loaded", the id, then true, while
            // Loading writes no index 2.
            writeChecked(composite, value.isChecked)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SwiftlyToggleViewState {
        throw UnsupportedOperationException("Deserialization is not supported")
    }

    /**
     * The indices are type 0, id 1 and isChecked 2. isChecked is BOOLEAN to match
     * encodeBooleanElement in writeChecked.
     */
    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element("type", PrimitiveSerialDescriptor("type", PrimitiveKind.STRING))
        element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
        element("isChecked", PrimitiveSerialDescriptor("isChecked", PrimitiveKind.BOOLEAN))
    }

    private fun writeState(composite: CompositeEncoder, value: SwiftlyToggleViewState) {
        // This when is an expression with no else branch, so it must cover every subtype. Adding a
        // new subtype stops this line from compiling until it gets a tag.
        val stateName = when (value) {
            is SwiftlyToggleViewState.Loaded -> "Loaded"
            is SwiftlyToggleViewState.Loading -> "Loading"
        }
        composite.encodeStringElement(descriptor, 0, stateName)
    }

    private fun writeId(composite: CompositeEncoder, id: String) {
        composite.encodeStringElement(descriptor, 1, id)
    }

    private fun writeChecked(composite: CompositeEncoder, isChecked: Boolean) {
        composite.encodeBooleanElement(descriptor, 2, isChecked)
    }
}
