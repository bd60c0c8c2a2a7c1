/*
 * Turns a gallery-thumbnail view state into one flat structure of six elements: an id, a type tag,
 * three image paths and an enabled flag. Decoding is not offered and throws NotImplementedError.
 * serialize opens the structure and writes the id. It then branches on the subtype, writing the
 * tag plus only the paths that variant carries, and finishes with the flag. Each encodeX helper
 * forwards to a writeX helper that pins its value to a fixed index, so those numbers must match
 * the element order in describeFields. For example, a One yields elements 0, 1, 2 and 5 and leaves
 * 3 and 4 absent.
 */
package app.bralevo.serializers

import com.caltano.platform.ui.componentCore.camera.SwiftlyGalleryThumbnailsViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GalleryThumbnailsViewStateSerializer : KSerializer<SwiftlyGalleryThumbnailsViewState> {

    /**
     * Element indices follow the order of element calls in describeFields: id 0, type 1,
     * lowerImagePath 2, middleImagePath 3, higherImagePath 4, isEnabled 5.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "SwiftlyGalleryThumbnailsViewState",
        typeParameters = arrayOf(
            SwiftlyGalleryThumbnailsViewState.serializer().descriptor
        )
    ) {
        describeFields(this)
    }

    /**
     * Reordering or inserting an element here shifts every later index, and the hard-coded indices
     * in the write helpers would then point at the wrong names.
     */
    private fun ClassSerialDescriptorBuilder.describeFields(builder: ClassSerialDescriptorBuilder) {
        with(builder) {
            element(Keys.id, String.serializer().descriptor)
            element(Keys.type, String.serializer().descriptor)
            element(Keys.lowerImagePath, String.serializer().descriptor)
            element(Keys.middleImagePath, String.serializer().descriptor)
            element(Keys.higherImagePath, String.serializer().descriptor)
            element(Keys.isEnabled, Boolean.serializer().descriptor)
        }
    }

    private fun CompositeEncoder.encodeIsEnabled(isEnabled: Boolean) {
        writeIsEnabled(
            isEnabled
        )
    }

    private fun CompositeEncoder.encodeHigherImagePath(higherImagePath: String) {
        writeHigherImagePath(
            higherImagePath = higherImagePath
        )
    }

    private fun CompositeEncoder.encodeLowerImagePath(lowerImagePath: String) {
        writeLowerImagePath(
            lowerImagePath = lowerImagePath
        )
    }

    private fun CompositeEncoder.encodeMiddleImagePath(middleImagePath: String) {
        writeMiddleImagePath(
            middleImagePath = middleImagePath
        )
    }

    private fun CompositeEncoder.encodeId(id: String) {
        writeId(
            id
        )
    }

    private fun CompositeEncoder.encodeType(type: String) {
        writeType(
            type = type
        )
    }

    /**
     * Index 5 is the last element, so serialize writes it after whichever paths the variant
     * supplied.
     */
    private fun CompositeEncoder.writeIsEnabled(isEnabled: Boolean) {
        encodeBooleanElement(
            descriptor = descriptor,
            index = 5,
            value = isEnabled
        )
    }

    /**
     * Index 4 is shared by Two and Three, which both carry a higher path.
     */
    private fun CompositeEncoder.writeHigherImagePath(higherImagePath: String) {
        encodeStringElement(
            descriptor = descriptor,
            index = 4,
            value = higherImagePath
        )
    }

    private fun CompositeEncoder.writeLowerImagePath(lowerImagePath: String) {
        encodeStringElement(
            descriptor = descriptor,
            index = 2,
            value = lowerImagePath
        )
    }

    private fun CompositeEncoder.writeMiddleImagePath(middleImagePath: String) {
        encodeStringElement(
            descriptor = descriptor,
            index = 3,
            value = middleImagePath
        )
    }

    private fun CompositeEncoder.writeId(id: String) {
        encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = id
        )
    }

    private fun CompositeEncoder.writeType(type: String) {
        encodeStringElement(
            descriptor = descriptor,
            index = 1,
            value = type
        )
    }

    override fun deserialize(decoder: Decoder): SwiftlyGalleryThumbnailsViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(
        encoder: Encoder,
        value: SwiftlyGalleryThumbnailsViewState
    ) {
        // The structure opened here is closed by endStructure on the same descriptor. Every branch
        // writes its elements in ascending index order, for example 0, 1, 2, 4, 5 for Two.
        encoder.beginStructure(descriptor).apply {
            encodeId(value.id)
            when (value) {
                is SwiftlyGalleryThumbnailsViewState.One -> {
                    // The tag is a literal per branch, so a consumer tells variants apart by this
                    // string rather than by which paths appear.
                    encodeType("One")
                    encodeLowerImagePath(value.lowerImagePath)
                }
                is SwiftlyGalleryThumbnailsViewState.Two -> {
                    encodeType("Two")
                    // Two skips index 3, so its output has lower and higher paths but no middle
                    // one.
                    encodeLowerImagePath(value.lowerImagePath)
                    encodeHigherImagePath(value.higherImagePath)
                }
                is SwiftlyGalleryThumbnailsViewState.Three -> {
                    encodeType("Three")
                    encodeLowerImagePath(value.lowerImagePath)
                    encodeMiddleImagePath(value.middleImagePath)
                    encodeHigherImagePath(value.higherImagePath)
                }
            }
            encodeIsEnabled(value.isEnabled)
            endStructure(descriptor)
        }
    }

    /**
     * These strings are the serialized element names, so renaming one changes the output field
     * name.
     */
    private object Keys {
        const val id = "id"
        const val type = "type"
        const val lowerImagePath = "lowerImagePath"
        const val middleImagePath = "middleImagePath"
        const val higherImagePath = "higherImagePath"
        const val isEnabled = "isEnabled"
    }
}
