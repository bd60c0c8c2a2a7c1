/*
 * Encodes a SwiftlyBackgroundViewState as six string fields: the id plus the names of its color,
 * border, corner and radius values. serialize calls one small writer per field inside a single
 * structure, and each writer is bound to a fixed element index. Decoding throws.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyBackgroundViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object BackgroundViewStateSerializer : KSerializer<SwiftlyBackgroundViewState> {

    /**
     * Indices come from declaration order: id 0, backgroundColor 1, borderColor 2, borderWidth 3,
     * corners 4, cornerRadius 5. The write helpers below hard-code these numbers, so they must
     * change with any reordering.
     */
    override val descriptor = buildClassSerialDescriptor(
        "SwiftlyBackgroundViewState",
        SwiftlyBackgroundViewState.serializer().descriptor
    ) {
        element<String>("id")
        element<String>("backgroundColor")
        element<String>("borderColor")
        element<String>("borderWidth")
        element<String>("corners")
        element<String>("cornerRadius")
    }

    override fun serialize(encoder: Encoder, value: SwiftlyBackgroundViewState) {
        encoder.encodeStructure(descriptor) {
            writeId(this, value.id)
            // Every style value is written as its name string, so the border width and corner
            // radius go out as labels rather than numbers.
            writeBackgroundColor(this, value.backgroundColor.name)
            writeBorderColor(this, value.borderColor.name)
            writeBorderWidth(this, value.borderWidth.name)
            writeCorners(this, value.corners.name)
            writeCornerRadius(this, value.cornerRadius.name)
        }
    }

    /**
     * Each writer only fixes the index for one field. The composite passed in is the encoder
     * opened by serialize's encodeStructure block.
     */
    private fun writeId(composite: CompositeEncoder, s: String) {
        composite.encodeStringElement(descriptor, 0, s)
    }

    private fun writeBackgroundColor(composite: CompositeEncoder, s: String) {
        composite.encodeStringElement(descriptor, 1, s)
    }

    private fun writeBorderColor(composite: CompositeEncoder, s: String) {
        composite.encodeStringElement(descriptor, 2, s)
    }

    private fun writeBorderWidth(composite: CompositeEncoder, s: String) {
        composite.encodeStringElement(descriptor, 3, s)
    }

    private fun writeCorners(composite: CompositeEncoder, s: String) {
        composite.encodeStringElement(descriptor, 4, s)
    }

    private fun writeCornerRadius(composite: CompositeEncoder, s: String) {
        composite.encodeStringElement(descriptor, 5, s)
    }

    /**
     * Throws on every call, so this serializer only encodes.
     */
    override fun deserialize(decoder: Decoder): SwiftlyBackgroundViewState =
        throw NotImplementedError("Deserialization is not supported.")
}
