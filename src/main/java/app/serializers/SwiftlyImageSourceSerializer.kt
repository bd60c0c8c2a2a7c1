/*
 * Encodes a SwiftlyImageSource as a tagged structure: element 0 holds "REMOTE", "SEMANTIC" or
 * "RAW", element 1 the URL of a remote source and element 2 the semantic image's name.
 * SwiftlyImageViewStateSerializer nests it as its source element. Decoding is not offered, and
 * deserialize always throws.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import com.caltano.platform.ui.componentCore.SwiftlyImageSource

object SwiftlyImageSourceSerializer : KSerializer<SwiftlyImageSource> {

    /**
     * All three elements are strings, with type at 0, urlString at 1 and semanticImage at 2; the
     * indices in serialize rely on this order.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SwiftlyImageSource", PrimitiveSerialDescriptor("type", PrimitiveKind.STRING)) {
            element("type", String.serializer().descriptor)
            element("urlString", String.serializer().descriptor)
            element("semanticImage", String.serializer().descriptor)
        }

    // Element 0 names the variant; the variant's own value follows in its element.
    override fun serialize(encoder: Encoder, value: SwiftlyImageSource) = encoder.encodeStructure(descriptor) {
        when (value) {
            is SwiftlyImageSource.Remote -> {
                encodeStringElement(descriptor, 0, "REMOTE")
                encodeStringElement(descriptor, 1, value.urlString)
            }

            is SwiftlyImageSource.Semantic -> {
                // A Semantic source skips index 1, so its output holds the tag and the name only,
                // whereas a Remote source yields type and urlString with no semanticImage.
                encodeStringElement(descriptor, 0, "SEMANTIC")
                encodeStringElement(descriptor, 2, value.semanticImage.name)
            }

            is SwiftlyImageSource.Raw -> {
                // No element besides the tag is written for Raw.
                encodeStringElement(descriptor, 0, "RAW")
            }
        }
    }

    override fun deserialize(decoder: Decoder): SwiftlyImageSource.Remote {
        throw NotImplementedError("Deserialization is not supported.")
    }
}
