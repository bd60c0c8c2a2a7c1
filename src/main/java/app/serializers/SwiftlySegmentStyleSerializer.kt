/*
 * Writes the two SwiftlySegmentStyle variants into one five-element structure, with a type string
 * at index 0 that names the variant and only that variant's fields after it. Image fills index 1,
 * and IconText fills indices 2 to 4. Deserialization throws.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlySegmentStyle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

internal object SwiftlySegmentStyleSerializer : KSerializer<SwiftlySegmentStyle> {

    /**
     * Indices follow this order: type 0, image 1, icon 2, text 3 and color 4. Icon and color are
     * declared as strings because serialize writes their names.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlySegmentStyle",
            serializer<SwiftlySegmentStyle>().descriptor,
        ) {
            element("type", String.serializer().descriptor)
            element("image", SwiftlyImageViewStateSerializer.descriptor)
            element("icon", String.serializer().descriptor)
            element("text", SwiftlyTextViewStateSerializer.descriptor)
            element("color", String.serializer().descriptor)
        }

    override fun deserialize(decoder: Decoder): SwiftlySegmentStyle {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(encoder: Encoder, value: SwiftlySegmentStyle) {
        val struct = encoder.beginStructure(descriptor)

        // Elements that are not written are left out of the output: an Image style carries only
        // type and image, while an IconText style carries type, icon, text and color but no image.
        when (value) {
            is SwiftlySegmentStyle.Image -> {
                struct.encodeStringElement(descriptor, 0, "Image")
                struct.encodeSerializableElement(
                    descriptor,
                    1,
                    SwiftlyImageViewStateSerializer,
                    value.image,
                )
            }

            is SwiftlySegmentStyle.IconText -> {
                struct.encodeStringElement(descriptor, 0, "IconText")
                // The icon is written by its name, and so is the color at index 4, not as nested
                // objects.
                struct.encodeStringElement(
                    descriptor,
                    2,
                    value.icon.name,
                )
                struct.encodeSerializableElement(
                    descriptor,
                    3,
                    SwiftlyTextViewStateSerializer,
                    value.text,
                )
                struct.encodeStringElement(descriptor, 4, value.color.name)
            }
        }
        struct.endStructure(descriptor)
    }
}
