/*
 * Encodes the sealed TransactionDetailsContent state as a "type" string plus only the elements its
 * variant holds. Decoding is unsupported. A Content value delegates its payload to
 * DetailsContentSerializer at index 4, so the output nests a second structure with its own type
 * field. Error writes the empty-state view, and Skeleton writes a redemption core and a row.
 */
package cashback.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import app.serializers.EmptyStateViewStateSerializer
import app.serializers.SwiftlyRowViewStateSerializer
import com.caltano.platform.ui.cashback.transaction.details.DetailsContent
import com.caltano.platform.ui.cashback.transaction.details.TransactionDetailsContent
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyRedemptionCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import unnamed.RedemptionCoreViewStateSerializer

object TransactionDetailsContentSerializer : KSerializer<TransactionDetailsContent> {
  /**
   * Indices follow declaration order: type 0, emptyState 1, redemptionCoreViewState 2,
   * rowViewState 3, transactionDetails 4. The write helpers hard-code these numbers, so any
   * reorder or insert here must be matched there.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TransactionDetailsContent", TransactionDetailsContent.serializer().descriptor) {
    element<String>("type")
    element("emptyState", EmptyStateViewStateSerializer.descriptor)
    element("redemptionCoreViewState", RedemptionCoreViewStateSerializer.descriptor)
    element("rowViewState", SwiftlyRowViewStateSerializer.descriptor)
    element("transactionDetails", DetailsContentSerializer.descriptor)
  }

  /**
   * Any attempt to decode throws, so this object can only produce output.
   */
  override fun deserialize(decoder: Decoder): TransactionDetailsContent = throw UnsupportedOperationException("Deserialization is not supported.")

  override fun serialize(encoder: Encoder, value: TransactionDetailsContent) {
    encoder.encodeStructure(descriptor) {
      // Each branch writes the type first and then only its own elements. For example, Skeleton
      // fills indices 0, 2 and 3 and leaves out 1 and 4.
      when (value) {
        is TransactionDetailsContent.Content -> {
          writeType("Content")
          // Content writes no other fields at this level; its details carry their own type
          // discriminator inside the nested structure.
          writeTransactionDetails(value.transactionDetails)
        }

        is TransactionDetailsContent.Error -> {
          writeType("Error")
          writeEmptyState(value.emptyViewState)
        }

        is TransactionDetailsContent.Skeleton -> {
          writeType("Skeleton")
          writeRedemptionCoreViewState(value.redemptionCoreViewState)
          writeRowViewState(value.rowViewState)
        }
      }
    }
  }

  private fun CompositeEncoder.writeType(type: String) = encodeStringElement(descriptor, 0, type)

  private fun CompositeEncoder.writeEmptyState(value: SwiftlyEmptyStateViewState): Unit =
    encodeSerializableElement(descriptor, 1, EmptyStateViewStateSerializer, value)

  private fun CompositeEncoder.writeRedemptionCoreViewState(value: SwiftlyRedemptionCoreViewState): Unit =
    encodeSerializableElement(descriptor, 2, RedemptionCoreViewStateSerializer, value)

  private fun CompositeEncoder.writeRowViewState(value: SwiftlyRowViewState): Unit =
    encodeSerializableElement(descriptor, 3, SwiftlyRowViewStateSerializer, value)

  /**
   * This uses the same DetailsContentSerializer whose descriptor element 4 declares, so the
   * written data matches the declared shape.
   */
  private fun CompositeEncoder.writeTransactionDetails(value: DetailsContent): Unit =
    encodeSerializableElement(descriptor, 4, DetailsContentSerializer, value)
}
