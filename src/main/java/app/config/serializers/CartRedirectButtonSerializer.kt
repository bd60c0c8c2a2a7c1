/*
 * Converts a cart redirect button to and from a structure of a type string and, for the three
 * delivery-service variants, a url, for kotlinx.serialization. Serialize writes the type at index
 * 0 and the url at index 1 through the private helpers. Deserialize reads the type first and reads
 * a url only for the variants that carry one. Unreadable or unknown input does not throw out of
 * deserialize: it is logged, and the `first` of the default ecommerce configuration's
 * cartRedirectButtons is returned.
 */
package app.config.serializers

import app.core.logger
import com.caltano.platform.framework.config.CartRedirectButton
import com.caltano.platform.framework.config.EcommConfiguration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Manual serializer for CartRedirectButton sealed class.
 */
object CartRedirectButtonSerializer : KSerializer<CartRedirectButton> {
    /**
     * Element order defines the indices that the helpers write and that deserialize reads, with
     * type at 0 and url at 1. Coupons and ShoppingList write only the type.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("CartRedirectButton") {
            element("type", String.serializer().descriptor)
            element("url", String.serializer().descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: CartRedirectButton,
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        when (value) {
            CartRedirectButton.CouponsRedirectButton -> {
                compositeEncoder.writeType("Coupons")
            }
            CartRedirectButton.ShoppingListRedirectButton -> {
                compositeEncoder.writeType("ShoppingList")
            }
            is CartRedirectButton.DoorDashRedirectButton -> {
                compositeEncoder.writeType("DoorDash")
                compositeEncoder.writeUrl(value.url)
            }
            is CartRedirectButton.InstacartRedirectButton -> {
                compositeEncoder.writeType("Instacart")
                compositeEncoder.writeUrl(value.url)
            }
            is CartRedirectButton.UberEatsRedirectButton -> {
                compositeEncoder.writeType("UberEats")
                compositeEncoder.writeUrl(value.url)
            }
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CartRedirectButton {
        try {
            val compositeDecoder = decoder.beginStructure(descriptor)
            // The type must come first. If another element leads, type stays empty and falls
            // through to the else default.
            val type = if (compositeDecoder.decodeElementIndex(descriptor) == 0) {
                compositeDecoder.decodeStringElement(descriptor, 0)
            } else {
                logger.e { "Unexpected index when deserializing $compositeDecoder" }
                ""
            }

            val button: CartRedirectButton = when (type) {
                "Coupons" -> CartRedirectButton.CouponsRedirectButton
                "ShoppingList" -> CartRedirectButton.ShoppingListRedirectButton
                "DoorDash" -> {
                    // The url read has no local fallback, so if it throws, the outer catch
                    // replaces the whole button with the default. For type DoorDash followed by a
                    // url value u, the index is 1 and the result is DoorDashRedirectButton(u).
                    val index = compositeDecoder.decodeElementIndex(descriptor)
                    val url = compositeDecoder.decodeStringElement(descriptor, index)
                    CartRedirectButton.DoorDashRedirectButton(url)
                }
                "UberEats" -> {
                    val index = compositeDecoder.decodeElementIndex(descriptor)
                    val url = compositeDecoder.decodeStringElement(descriptor, index)
                    CartRedirectButton.UberEatsRedirectButton(url)
                }
                "Instacart" -> {
                    val index = compositeDecoder.decodeElementIndex(descriptor)
                    val url = compositeDecoder.decodeStringElement(descriptor, index)
                    CartRedirectButton.InstacartRedirectButton(url)
                }
                else -> EcommConfiguration.createDefault().cartRedirectButtons.first
            }
            // Closing the structure can also throw, and that too replaces an already built button
            // with the default.
            compositeDecoder.endStructure(descriptor)

            return button
        } catch (e: Exception) {
            logger.e { "Exception when deserializing: $e" }
        }
        // Reached only from the catch, because the try returns on success.
        return EcommConfiguration.createDefault().cartRedirectButtons.first
    }

    private fun CompositeEncoder.writeType(value: String) = encodeStringElement(descriptor, 0, value)

    private fun CompositeEncoder.writeUrl(value: String) = encodeStringElement(descriptor, 1, value)

}
