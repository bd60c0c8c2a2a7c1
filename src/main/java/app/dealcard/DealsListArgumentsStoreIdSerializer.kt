/*
 * Reads a DealsListArguments.StoreID from a three-element structure: the view-mode name at index
 * 0, the store identifier at index 1 and the maximum count at index 2, each read by fixed index in
 * that order against this object's own descriptor.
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

object DealsListArgumentsStoreIdSerializer : KSerializer<DealsListArguments.StoreID> {
    override val descriptor =
        buildClassSerialDescriptor("DealsListArgumentsStoreID", DealsListArguments.StoreID.serializer().descriptor) {
            element("viewMode", PrimitiveSerialDescriptor("viewMode", PrimitiveKind.STRING))
            element("storeId", PrimitiveSerialDescriptor("storeId", PrimitiveKind.STRING))
            element("maxToShow", PrimitiveSerialDescriptor("maxToShow", PrimitiveKind.INT))
        }

    override fun serialize(
        encoder: Encoder,
        value: DealsListArguments.StoreID,
    ): Unit = TODO("Not yet implemented")

    /**
     * DealViewMode.valueOf throws IllegalArgumentException for a name matching no constant, so a
     * bad view mode stops decoding before the store identifier is read; the identifier is kept as
     * text with no check, and endStructure closes the structure after construction.
     */
    override fun deserialize(decoder: Decoder): DealsListArguments.StoreID =
        decoder.beginStructure(descriptor).run {
            DealsListArguments
                .StoreID(
                    viewMode = DealViewMode.valueOf(decodeStringElement(descriptor, 0)),
                    storeId = decodeStringElement(descriptor, 1),
                    maxToShow = decodeIntElement(descriptor, 2),
                ).also { endStructure(descriptor) }
        }
}
