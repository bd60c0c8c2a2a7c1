/*
 * Reads a DealsListArguments.All from a two-element structure holding a view-mode name and a
 * maximum count.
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

object DealsListArgumentsAllSerializer : KSerializer<DealsListArguments.All> {
    override val descriptor =
        buildClassSerialDescriptor("DealsListArgumentsAll", DealsListArguments.All.serializer().descriptor) {
            element("viewMode", PrimitiveSerialDescriptor("viewMode", PrimitiveKind.STRING))
            element("maxToShow", PrimitiveSerialDescriptor("maxToShow", PrimitiveKind.INT))
        }

    override fun serialize(
        encoder: Encoder,
        value: DealsListArguments.All,
    ): Unit = TODO("Not yet implemented")

    /**
     * The string at index 0 becomes a DealViewMode through valueOf, which throws
     * IllegalArgumentException when the text matches no constant name exactly, case included; the
     * count is read as an Int at index 1 with no range check, and endStructure runs only after the
     * object is built.
     */
    override fun deserialize(decoder: Decoder): DealsListArguments.All =
        decoder.beginStructure(descriptor).run {
            DealsListArguments
                .All(
                    viewMode =
                        DealViewMode.valueOf(
                            decodeStringElement(DealsListArgumentsStoreIdSerializer.descriptor, 0),
                        ),
                    maxToShow = decodeIntElement(DealsListArgumentsStoreIdSerializer.descriptor, 1),
                ).also { endStructure(descriptor) }
        }
}
