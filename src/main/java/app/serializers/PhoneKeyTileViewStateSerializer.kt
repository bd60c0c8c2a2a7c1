/*
 * Writes a PhoneKeyTileViewState as a structure of its common view state and an optional phone
 * number info alert, handing each to its own serializer. Deserialization throws. The indices 0 and
 * 1 passed in serialize are the declaration order of the two descriptor elements.
 */
package app.serializers

import com.caltano.platform.ui.loyalty.common.phone.PhoneKeyTileViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

object PhoneKeyTileViewStateSerializer : KSerializer<PhoneKeyTileViewState> {

    override val descriptor =
        buildClassSerialDescriptor(
            serialName = PhoneKeyTileViewState::class.simpleName.toString(),
            serializer<PhoneKeyTileViewState>().descriptor,
        ) {
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("phoneNumberInfoViewState", InContentAlertViewStateSerializer.descriptor)
        }

    override fun deserialize(decoder: Decoder): PhoneKeyTileViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(
        encoder: Encoder,
        value: PhoneKeyTileViewState,
    ) {
        // All element writes must sit between beginStructure and endStructure.
        val struct = encoder.beginStructure(descriptor)
        struct.encodeSerializableElement(
            descriptor,
            0,
            CommonViewStateSerializer,
            value.commonViewState,
        )
        // When phoneNumberInfoViewState is null, index 1 is left out and the structure holds only
        // element 0; otherwise InContentAlertViewStateSerializer writes it.
        value.phoneNumberInfoViewState?.let {
            struct.encodeSerializableElement(
                descriptor,
                1,
                InContentAlertViewStateSerializer,
                it,
            )
        }
        struct.endStructure(descriptor)
    }
}
