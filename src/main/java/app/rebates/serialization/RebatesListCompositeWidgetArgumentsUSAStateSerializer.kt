/*
 * Decodes the USAState argument variant from a one-element structure holding a string at index 0.
 * The string becomes usaState, and the structure is closed once the value is built.
 */
package app.rebates.serialization

import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetArguments
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RebatesListCompositeWidgetArgumentsUSAStateSerializer : KSerializer<RebatesListCompositeWidgetArguments.USAState> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "RebatesListCompositeWidgetArgumentsUSAState",
            RebatesListCompositeWidgetArguments.USAState.serializer().descriptor,
        ) {
            element("usaState", String.serializer().descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: RebatesListCompositeWidgetArguments.USAState,
    ) {
        TODO("Implement as needed")
    }

    override fun deserialize(decoder: Decoder): RebatesListCompositeWidgetArguments.USAState {
        // The local name shadows the parameter; below this point decoder is the composite decoder
        // from beginStructure.
        val decoder = decoder.beginStructure(descriptor)

        // Index 0 is the only declared element, and its string is used as given. No trimming or
        // validation happens here, so an empty string yields USAState with an empty usaState.
        val usaState = decoder.decodeStringElement(descriptor, 0)

        return RebatesListCompositeWidgetArguments.USAState(
            usaState = usaState,
        ).also {
            // endStructure is called inside also, after construction, so the built value is what
            // the function returns.
            decoder.endStructure(descriptor)
        }
    }
}
