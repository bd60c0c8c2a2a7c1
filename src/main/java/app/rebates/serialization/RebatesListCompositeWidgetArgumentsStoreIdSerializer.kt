/*
 * Decodes the StoreId argument variant from a one-element structure whose single string, at index
 * 0, becomes the store id. The structure is opened, read and then closed around building the
 * value.
 */
package app.rebates.serialization

import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetArguments
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RebatesListCompositeWidgetArgumentsStoreIdSerializer : KSerializer<RebatesListCompositeWidgetArguments.StoreId> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "RebatesListCompositeWidgetArgumentsStoreId",
            RebatesListCompositeWidgetArguments.StoreId.serializer().descriptor,
        ) {
            element("storeId", String.serializer().descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: RebatesListCompositeWidgetArguments.StoreId,
    ) {
        TODO("Implement as needed")
    }

    override fun deserialize(decoder: Decoder): RebatesListCompositeWidgetArguments.StoreId {
        // The local name shadows the parameter, so decoder now refers to the composite decoder for
        // this structure.
        val decoder = decoder.beginStructure(descriptor)

        // The string at index 0 is read directly and passed through unchanged. For example, an
        // input string "1042" yields StoreId(storeId = "1042").
        val storeId = decoder.decodeStringElement(descriptor, 0)

        return RebatesListCompositeWidgetArguments.StoreId(
            storeId = storeId,
        ).also {
            // Closing happens inside also, after the StoreId exists and before it is returned.
            decoder.endStructure(descriptor)
        }
    }
}
