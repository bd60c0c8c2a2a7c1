/*
 * Writes a LanvoRaStatusViewState as a three-element structure: the common view state, an optional
 * balance row, and a flag for whether LanvoRa is shown. The balance row is the only element that
 * can be absent; the other two are written on every call. Reading the type back always throws
 * UnsupportedOperationException.
 */
package app.cashback.serializers

import app.serializers.CommonViewStateSerializer
import app.serializers.SwiftlyRowViewStateSerializer
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewState
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
object LanvoRaStatusViewStateSerializer :
    KSerializer<LanvoRaStatusViewState> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "LanvoRaStatusViewState",
            LanvoRaStatusViewState.serializer().descriptor,
        ) {
            // Positions here set the indexes used in serialize: commonViewState is 0,
            // balanceStatus 1 and shouldShowLanvoRa 2.
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("balanceStatus", SwiftlyRowViewStateSerializer.descriptor)
            element("shouldShowLanvoRa", Boolean.serializer().descriptor)
        }

    override fun deserialize(decoder: Decoder): LanvoRaStatusViewState =
        throw UnsupportedOperationException("Deserialization is not supported.")

    override fun serialize(
        encoder: Encoder,
        value: LanvoRaStatusViewState,
    ) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, value.commonViewState)
        // When balanceStatus is null, nothing is written for index 1, so the output holds only
        // indexes 0 and 2.
        value.balanceStatus?.let { balance ->
            encodeSerializableElement(
                descriptor,
                1,
                SwiftlyRowViewStateSerializer,
                balance,
            )
        }
        encodeBooleanElement(
            descriptor,
            2,
            value.shouldShowLanvoRa,
        )
    }
}
