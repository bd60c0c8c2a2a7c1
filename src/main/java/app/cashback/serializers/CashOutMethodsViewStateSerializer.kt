/*
 * Writes a CashOutMethodsViewState as a four-element structure: the common view state, the common
 * screen state, the divider state and the nested content state, each handed to its own serializer.
 * The content element delegates to CashOutMethodsContentStateSerializer, so its variant tag and
 * variant fields appear nested under contentState. Decoding is not supported.
 */
package app.cashback.serializers

import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.DividerViewStateSerializer
import com.caltano.platform.ui.cashback.cashoutmethods.CashOutMethodsViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object CashOutMethodsViewStateSerializer : KSerializer<CashOutMethodsViewState> {
    /**
     * Indexes 0 to 3 in serialize follow this element order, so adding or moving an element needs
     * the matching index change below.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("CashOutMethodsViewState") {
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("commonScreenViewState", CommonScreenViewStateSerializer.descriptor)
            element("dividerViewState", DividerViewStateSerializer.descriptor)
            element("contentState", CashOutMethodsContentStateSerializer.descriptor)
        }

    override fun deserialize(decoder: Decoder): CashOutMethodsViewState =
        throw NotImplementedError("Deserialization is not supported.")

    override fun serialize(
        encoder: Encoder,
        value: CashOutMethodsViewState,
    ) = encoder.encodeStructure(descriptor) {
        // All four elements are written on every call, with no null checks.
        encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, value.commonViewState)
        encodeSerializableElement(descriptor, 1, CommonScreenViewStateSerializer, value.commonScreenViewState)
        encodeSerializableElement(descriptor, 2, DividerViewStateSerializer, value.dividerViewState)
        encodeSerializableElement(
            descriptor,
            3,
            CashOutMethodsContentStateSerializer,
            value.contentState,
        )
    }
}
