/*
 * Converts a navigation tile type to and from a structure of a type string and, for the Shop
 * variant only, a url, for kotlinx.serialization. The descriptor's element order puts type at
 * index 0 and url at index 1, and both the private write helpers and deserialize use these
 * indices. Deserialize reads the type first, then the url only for Shop. On an unknown type or any
 * exception it returns the first tile of the default tiles menu, or ProductsType when that default
 * list is empty.
 */
package app.config.serializers

import app.core.logger
import com.caltano.platform.framework.config.NavTileType
import com.caltano.platform.framework.config.NavTilesMenuConfiguration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for NavTileType sealed class.
 * Handles CouponsType, ProductsType, WeeklyAdsType, ListType and ShopType, which also carries a url.
 */
object NavTileTypeSerializer : KSerializer<NavTileType> {
    /**
     * The four object variants write only the type, so a url element appears only for Shop.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("NavTileType") {
            element("type", String.serializer().descriptor)
            element("url", String.serializer().descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: NavTileType,
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        when (value) {
            NavTileType.CouponsType -> {
                compositeEncoder.writeType("Coupons")
            }
            NavTileType.ProductsType -> {
                compositeEncoder.writeType("Products")
            }
            NavTileType.WeeklyAdsType -> {
                compositeEncoder.writeType("WeeklyAds")
            }
            NavTileType.ListType -> {
                compositeEncoder.writeType("List")
            }
            is NavTileType.ShopType -> {
                compositeEncoder.writeType("Shop")
                compositeEncoder.writeUrl(value.url)
            }
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): NavTileType {
        try {
            val compositeDecoder = decoder.beginStructure(descriptor)
            // If the type does not arrive first, type is left empty, which reaches the else
            // fallback.
            val type = if (compositeDecoder.decodeElementIndex(descriptor) == 0) {
                compositeDecoder.decodeStringElement(descriptor, 0)
            } else {
                logger.e { "Unexpected index when deserializing $compositeDecoder" }
                ""
            }

            val navTileType: NavTileType = when (type) {
                "Coupons" -> NavTileType.CouponsType
                "Products" -> NavTileType.ProductsType
                "WeeklyAds" -> NavTileType.WeeklyAdsType
                "List" -> NavTileType.ListType
                "Shop" -> {
                    // The url read has no local fallback, so if it throws, the outer catch yields
                    // the default tile. For type Shop with a url value u, the index is 1 and the
                    // result is ShopType(u).
                    val index = compositeDecoder.decodeElementIndex(descriptor)
                    val url = compositeDecoder.decodeStringElement(descriptor, index)
                    NavTileType.ShopType(url)
                }
                else -> NavTilesMenuConfiguration.createDefault().navTiles.firstOrNull() ?: NavTileType.ProductsType
            }
            compositeDecoder.endStructure(descriptor)

            return navTileType
        } catch (e: Exception) {
            logger.e { "Exception when deserializing: $e" }
        }
        // Reached only after an exception, because the try returns otherwise. firstOrNull keeps an
        // empty default list from throwing here.
        return NavTilesMenuConfiguration.createDefault().navTiles.firstOrNull() ?: NavTileType.ProductsType
    }

    private fun CompositeEncoder.writeType(value: String) = encodeStringElement(descriptor, 0, value)

    private fun CompositeEncoder.writeUrl(value: String) = encodeStringElement(descriptor, 1, value)

}
