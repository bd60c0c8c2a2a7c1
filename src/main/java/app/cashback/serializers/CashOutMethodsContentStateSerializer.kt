/*
 * Writes each CashOutMethodsContentState variant as one flat structure. A single descriptor holds
 * the elements of every variant, plus a leading string tag. serialize branches on the sealed type,
 * writes the tag at index 0, and then writes only the elements that variant owns, so each output
 * carries a subset of the six declared slots. Decoding always throws.
 */
package app.cashback.serializers

import app.serializers.ButtonViewStateSerializer
import app.serializers.EmptyStateViewStateSerializer
import app.serializers.SegmentedControlViewStateSerializer
import app.serializers.SwiftlyTextInputViewStateSerializer
import com.caltano.platform.ui.cashback.cashoutmethods.CashOutMethodsContentState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object CashOutMethodsContentStateSerializer : KSerializer<CashOutMethodsContentState> {
    /**
     * The order of these elements fixes the indexes used in serialize: type is 0,
     * emptyStateViewState 1, findMoreDealsButtonViewState 2, paymentMethodControlViewState 3,
     * textInputViewState 4 and buttonViewState 5. Reordering these lines shifts what each index
     * writes.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("CashOutMethodsContentState") {
            element("type", String.serializer().descriptor)
            element("emptyStateViewState", EmptyStateViewStateSerializer.descriptor)
            element("findMoreDealsButtonViewState", ButtonViewStateSerializer.descriptor)
            element(
                "paymentMethodControlViewState",
                SegmentedControlViewStateSerializer.descriptor,
            )
            element("textInputViewState", SwiftlyTextInputViewStateSerializer.descriptor)
            element("buttonViewState", ButtonViewStateSerializer.descriptor)
        }

    /**
     * Any attempt to read this type back fails at once, so this serializer can only encode.
     */
    override fun deserialize(decoder: Decoder): CashOutMethodsContentState =
        throw NotImplementedError("Deserialization is not supported.")

    override fun serialize(
        encoder: Encoder,
        value: CashOutMethodsContentState,
    ) = encoder.encodeStructure(descriptor) {
        // The first element names the variant being written.
        when (value) {
            is CashOutMethodsContentState.Failed -> {
                // Failed writes indexes 0 and 1 only: the tag and the empty state.
                encodeStringElement(descriptor, 0, "Failed")
                encodeSerializableElement(descriptor, 1, EmptyStateViewStateSerializer, value.emptyStateViewState)
            }

            is CashOutMethodsContentState.CashOutSuccess -> {
                // CashOutSuccess reuses index 1 for its empty state and adds index 2 for its
                // button.
                encodeStringElement(descriptor, 0, "CashOutSuccess")
                encodeSerializableElement(descriptor, 1, EmptyStateViewStateSerializer, value.emptyStateViewState)
                encodeSerializableElement(
                    descriptor,
                    2,
                    ButtonViewStateSerializer,
                    value.findMoreDealsButtonViewState,
                )
            }

            is CashOutMethodsContentState.Content -> {
                encodeStringElement(descriptor, 0, "Content")
                // A null segmented control is skipped rather than written. For example, a Content
                // value without one produces only indexes 0, 4 and 5: the Content tag, the text
                // input and the button.
                value.paymentMethodControlViewState?.let {
                    encodeSerializableElement(
                        descriptor,
                        3,
                        SegmentedControlViewStateSerializer,
                        it,
                    )
                }
                encodeSerializableElement(
                    descriptor,
                    4,
                    SwiftlyTextInputViewStateSerializer,
                    value.textInputViewState,
                )
                encodeSerializableElement(
                    descriptor,
                    5,
                    ButtonViewStateSerializer,
                    value.buttonViewState,
                )
            }
        }
    }
}
