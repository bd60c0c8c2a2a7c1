/*
 * Converts a card's bottom section to and from a two-field structure (a type string plus an
 * optional points threshold) for kotlinx.serialization. The descriptor fixes the element indices:
 * serialize writes them through the two private helpers and deserialize reads them back, so both
 * sides must keep type at 0 and threshold at 1. Decoding expects the type first, because the
 * threshold is looked for only once the variant is known. Any failure ends in a default instead of
 * an exception.
 */
package app.config.serializers

import app.core.logger
import com.caltano.platform.framework.config.CardConfig
import com.caltano.platform.framework.config.LoyaltyConfiguration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Manual serializer for CardConfig.Bottom sealed class.
 *
 * The variant is written as a "type" string:
 *   - IdBottom ("Id")
 *   - BarcodeBottom ("Barcode")
 *   - BannerBottom ("Banner", with pointsThreshold)
 *   - DynamicBannerBottom ("DynamicBanner", with pointsThreshold)
 *
 * Unknown types and decoding errors fall back to the configured bottom config.
 */
object BottomSerializer : KSerializer<CardConfig.Bottom> {
    /**
     * Element order sets the indices, with type at 0 and pointsThreshold at 1. Only the two banner
     * variants write the threshold, so Id and Barcode produce a structure holding the type alone.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Bottom") {
        element("type", String.serializer().descriptor)
        element("pointsThreshold", Int.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: CardConfig.Bottom) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        when (value) {
            CardConfig.Bottom.IdBottom -> {
                compositeEncoder.writeType("Id")
            }
            CardConfig.Bottom.BarcodeBottom -> {
                compositeEncoder.writeType("Barcode")
            }
            is CardConfig.Bottom.BannerBottom -> {
                compositeEncoder.writeType("Banner")
                compositeEncoder.writePointsThreshold(value.pointsThreshold)
            }
            is CardConfig.Bottom.DynamicBannerBottom -> {
                compositeEncoder.writeType("DynamicBanner")
                compositeEncoder.writePointsThreshold(value.pointsThreshold)
            }
        }

        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CardConfig.Bottom {
        try {
            val compositeDecoder = decoder.beginStructure(descriptor)
            // A type is accepted only when it arrives as the first element. Otherwise type becomes
            // empty, which matches no branch below and so lands in the else default.
            val type = if (compositeDecoder.decodeElementIndex(descriptor) == 0) {
                compositeDecoder.decodeStringElement(descriptor, 0)
            } else {
                logger.e { "Unexpected index when deserializing $compositeDecoder" }
                ""
            }

            val bottom: CardConfig.Bottom = when (type) {
                "Id" -> CardConfig.Bottom.IdBottom
                "Barcode" -> CardConfig.Bottom.BarcodeBottom
                "Banner" -> {
                    // The next index is taken as the threshold's, whatever it is. For input with
                    // type Banner and pointsThreshold 50, the index is 1 and the result is
                    // BannerBottom(50).
                    val index = compositeDecoder.decodeElementIndex(descriptor)
                    // A missing or invalid threshold falls back to the default one
                    val pointsThreshold = runCatching { compositeDecoder.decodeIntElement(descriptor, index) }
                        .getOrElse { CardConfig.Bottom.BannerBottom().pointsThreshold }
                    CardConfig.Bottom.BannerBottom(pointsThreshold)
                }
                "DynamicBanner" -> {
                    // This follows the same steps as the Banner branch, but a failed read takes
                    // the threshold of a default DynamicBannerBottom instead.
                    val index = compositeDecoder.decodeElementIndex(descriptor)
                    val pointsThreshold = runCatching { compositeDecoder.decodeIntElement(descriptor, index) }
                        .getOrElse { CardConfig.Bottom.DynamicBannerBottom().pointsThreshold }
                    CardConfig.Bottom.DynamicBannerBottom(pointsThreshold)
                }
                else -> LoyaltyConfiguration.createDefault().walletConfig.cardConfig.bottomConfig
            }

            // This is reached only after a variant was built. An exception here still goes to the
            // catch, which drops that variant and returns the default.
            compositeDecoder.endStructure(descriptor)

            return bottom
        } catch (e: Exception) {
            logger.e { "Exception when deserializing: $e" }
        }

        return LoyaltyConfiguration.createDefault().walletConfig.cardConfig.bottomConfig
    }

    private fun CompositeEncoder.writeType(value: String) {
        encodeStringElement(descriptor, 0, value)
    }

    private fun CompositeEncoder.writePointsThreshold(value: Int) {
        encodeIntElement(descriptor, 1, value)
    }
}
