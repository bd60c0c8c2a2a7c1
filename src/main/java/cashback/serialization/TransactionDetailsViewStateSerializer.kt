/*
 * Encodes a TransactionDetailsViewState as four named elements, each written by its own
 * serializer: the common view state, the common screen view state, the transaction details content
 * and an optional claim-confirmation dialog. serialize addresses each element by index, so the
 * index constants must match the order in which buildDescriptor adds the elements.
 */
package cashback.serialization

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.cashback.transaction.details.TransactionDetailsContent
import com.caltano.platform.ui.cashback.transaction.details.TransactionDetailsViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.DialogViewStateSerializer

object TransactionDetailsViewStateSerializer : KSerializer<TransactionDetailsViewState> {
    private const val COMMON_VIEW_STATE_INDEX = 0
    private const val COMMON_SCREEN_VIEW_STATE_INDEX = 1
    private const val TRANSACTION_DETAILS_CONTENT_INDEX = 2
    /**
     * Each index is a position in the descriptor, assigned in the order that buildDescriptor calls
     * element().
     */
    private const val CLAIM_CONFIRMATION_DIALOG_VIEW_STATE_INDEX = 3

    private fun writeDialogViewState(
        encoder: CompositeEncoder,
        state: SwiftlyDialogViewState? = null
    ) = with(encoder) {
        // When the dialog state is null nothing is written, so element 3 is absent from the
        // output.
        state?.let { encodeSerializableElement(descriptor, CLAIM_CONFIRMATION_DIALOG_VIEW_STATE_INDEX, DialogViewStateSerializer, it) }
    }

    private fun writeScreenViewState(
        encoder: CompositeEncoder,
        state: CommonScreenViewState
    ) = encoder.encodeSerializableElement(
        descriptor,
        COMMON_SCREEN_VIEW_STATE_INDEX,
        CommonScreenViewStateSerializer,
        state
    )

    private fun writeCommonViewState(
        encoder: CompositeEncoder,
        state: CommonViewState
    ) = encoder.encodeSerializableElement(
        descriptor,
        COMMON_VIEW_STATE_INDEX,
        CommonViewStateSerializer,
        state
    )

    private fun writeTransactionDetailsContent(
        encoder: CompositeEncoder,
        content: TransactionDetailsContent
    ) = encoder.encodeSerializableElement(
        descriptor,
        TRANSACTION_DETAILS_CONTENT_INDEX,
        TransactionDetailsContentSerializer,
        content
    )


    /**
     * The descriptor from TransactionDetailsViewState.serializer() is passed in the typeParameters
     * position of buildClassSerialDescriptor, and buildDescriptor supplies the elements.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "TransactionDetailsViewState",
        TransactionDetailsViewState.serializer().descriptor
    ) { buildDescriptor(this) }

    /**
     * Reordering these calls changes each element's index and puts it out of line with the
     * constants above.
     */
    private fun buildDescriptor(builder: ClassSerialDescriptorBuilder) {

        builder.element("commonViewState", CommonViewStateSerializer.descriptor)
        builder.element("commonScreenViewState", CommonScreenViewStateSerializer.descriptor)
        builder.element(
            "transactionDetailsContent",
            TransactionDetailsContentSerializer.descriptor
        )
        builder.element(
            "claimConfirmationDialogViewState",
            DialogViewStateSerializer.descriptor
        )
    }

    override fun serialize(encoder: Encoder, value: TransactionDetailsViewState) {
        value.run {
            // Elements are written in index order 0 to 3 inside a single structure.
            encoder.encodeStructure(descriptor) {
                writeCommonViewState(this, commonViewState)
                writeScreenViewState(this, commonScreenViewState)
                writeTransactionDetailsContent(this, transactionDetailsContent)

                // The dialog comes from commonViewState, not from a separate field of the state.
                writeDialogViewState(this, commonViewState.dialogViewState)
            }
        }
    }

    override fun deserialize(decoder: Decoder): TransactionDetailsViewState {
        // This throws on every call, so the serializer can only be used for encoding.
        throw UnsupportedOperationException("Deserialization is not supported.")
    }

}
