/*
 * Decodes the All argument variant, which carries no data. Its descriptor declares no elements,
 * and deserialize opens and closes an empty structure before returning the single All object.
 */
package app.rebates.serialization

import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetArguments
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RebatesListCompositeWidgetArgumentsAllSerializer : KSerializer<RebatesListCompositeWidgetArguments.All> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "RebatesListCompositeWidgetArgumentsAll",
            RebatesListCompositeWidgetArguments.All.serializer().descriptor,
        )

    override fun serialize(
        encoder: Encoder,
        value: RebatesListCompositeWidgetArguments.All,
    ) {
        TODO("Implement as needed")
    }

    override fun deserialize(decoder: Decoder): RebatesListCompositeWidgetArguments.All {
        // Opening and closing the structure lets the decoder step over the empty structure's start
        // and end markers, even though no element is read in between.
        val compositeDecoder = decoder.beginStructure(descriptor)
        compositeDecoder.endStructure(descriptor)

        return RebatesListCompositeWidgetArguments.All
    }
}
