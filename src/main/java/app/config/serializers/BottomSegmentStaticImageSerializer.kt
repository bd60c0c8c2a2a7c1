/*
 * Writes and reads a BottomSegmentStaticImage as a three-field structure whose "type" string
 * selects the None or Remote variant. Serialization writes only the fields that variant needs.
 * Deserialization collects whichever fields arrive, in any order, then builds the variant from the
 * type. Missing or unknown types, and any exception, fall back to the wallet default from
 * LoyaltyConfiguration.
 */
package app.config.serializers

import app.core.logger
import com.caltano.platform.framework.config.BottomSegmentStaticImage
import com.caltano.platform.framework.config.LoyaltyConfiguration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer that handles both None and Remote BottomSegmentStaticImage types
 */
public object BottomSegmentStaticImageSerializer : KSerializer<BottomSegmentStaticImage> {
    /**
     * Element indices 0, 1 and 2 are the numbers that serialize and deserialize use, so reordering
     * these elements changes the encoded form.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("BottomSegmentStaticImage") {
            element("type", String.serializer().descriptor) // "None" or "Remote"
            element("imageUrl", String.serializer().descriptor) // Only used for Remote
            element("actionUrl", String.serializer().descriptor) // Only used for Remote
        }

    override fun serialize(
        encoder: Encoder,
        value: BottomSegmentStaticImage,
    ) {
        val composite = encoder.beginStructure(descriptor)
        when (value) {
            // None writes only element 0, so its encoded form has no URL fields at all.
            BottomSegmentStaticImage.BottomSegmentNone -> {
                composite.encodeStringElement(descriptor, 0, "None")
            }

            is BottomSegmentStaticImage.BottomSegmentRemote -> {
                composite.encodeStringElement(descriptor, 0, "Remote")
                composite.encodeStringElement(descriptor, 1, value.imageUrl)
                composite.encodeStringElement(descriptor, 2, value.actionUrl)
            }
        }
        composite.endStructure(descriptor)
    }

    /**
     * Never throws to the caller, because every failure is turned into the default image. For
     * example, {"type":"Remote","imageUrl":"a"} gives BottomSegmentRemote("a", ""), and
     * {"imageUrl":"a"} gives the default, since type stays empty.
     */
    override fun deserialize(decoder: Decoder): BottomSegmentStaticImage =
        try {
            val composite = decoder.beginStructure(descriptor)
            // Empty strings stand in for any field the input omits, so a Remote entry can be built
            // with empty URLs.
            var type = ""
            var imageUrl = ""
            var actionUrl = ""

            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> type = composite.decodeStringElement(descriptor, index)
                    1 -> imageUrl = composite.decodeStringElement(descriptor, index)
                    2 -> actionUrl = composite.decodeStringElement(descriptor, index)
                    else -> {
                        logger.e { "Unexpected index when deserializing: $index" }
                        // Leaving the loop here skips any remaining elements, and endStructure
                        // still runs on the partly read structure.
                        break
                    }
                }
            }

            // Matching is exact and case-sensitive, so "remote" falls to the default branch.
            val result =
                when (type) {
                    "None" -> BottomSegmentStaticImage.BottomSegmentNone
                    "Remote" -> BottomSegmentStaticImage.BottomSegmentRemote(imageUrl, actionUrl)
                    else -> LoyaltyConfiguration.createDefault().walletConfig.bottomSegmentStaticImage
                }
            // This runs only on the success path. If an exception is thrown earlier, the structure
            // is not ended, and the catch returns the default instead.
            composite.endStructure(descriptor)
            result
        } catch (e: Exception) {
            logger.e { "Exception when deserializing: $e" }
            LoyaltyConfiguration.createDefault().walletConfig.bottomSegmentStaticImage
        }
}
