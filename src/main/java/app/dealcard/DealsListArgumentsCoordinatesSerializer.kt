/*
 * Reads a DealsListArguments.Coordinates from a four-element structure holding a view-mode name, a
 * latitude and a longitude as doubles, and a maximum count. The four values are read by fixed
 * index, 0 to 3 in that order, rather than by asking the decoder which element comes next.
 */
package app.dealcard

import com.caltano.platform.feature.deals.presentation.dealslist.DealsListArguments
import deals.flags.DealViewMode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DealsListArgumentsCoordinatesSerializer : KSerializer<DealsListArguments.Coordinates> {
    override val descriptor =
        buildClassSerialDescriptor("DealsListArgumentsCoordinates", DealsListArguments.Coordinates.serializer().descriptor) {
            element("viewMode", PrimitiveSerialDescriptor("viewMode", PrimitiveKind.STRING))
            element("latitude", PrimitiveSerialDescriptor("latitude", PrimitiveKind.DOUBLE))
            element("longitude", PrimitiveSerialDescriptor("longitude", PrimitiveKind.DOUBLE))
            element("maxToShow", PrimitiveSerialDescriptor("maxToShow", PrimitiveKind.INT))
        }

    override fun serialize(
        encoder: Encoder,
        value: DealsListArguments.Coordinates,
    ): Unit = TODO("Not yet implemented")

    /**
     * The view-mode string is turned into a DealViewMode with valueOf, which throws
     * IllegalArgumentException on a name that matches no constant; latitude and longitude are
     * taken as raw doubles with no range check, so a value such as 200.0 passes through unchanged,
     * and endStructure is called only once the object exists.
     */
    override fun deserialize(decoder: Decoder): DealsListArguments.Coordinates =
        decoder.beginStructure(descriptor).run {
            DealsListArguments
                .Coordinates(
                    viewMode =
                        DealViewMode.valueOf(
                            decodeStringElement(DealsListArgumentsStoreIdSerializer.descriptor, 0),
                        ),
                    latitude = decodeDoubleElement(DealsListArgumentsStoreIdSerializer.descriptor, 1),
                    longitude = decodeDoubleElement(DealsListArgumentsStoreIdSerializer.descriptor, 2),
                    maxToShow = decodeIntElement(DealsListArgumentsStoreIdSerializer.descriptor, 3),
                ).also { endStructure(descriptor) }
        }
}
