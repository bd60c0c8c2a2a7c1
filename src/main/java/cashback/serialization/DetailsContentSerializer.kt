/*
 * Encodes the sealed DetailsContent view state as one flat structure: a "type" string naming the
 * variant, followed by whichever child view states that variant carries. Decoding always throws.
 * serialize opens a single structure over the descriptor and branches on the variant. Each private
 * CompositeEncoder extension then writes one element at a fixed index, using the matching child
 * serializer. Null rows are skipped, so the output holds only the elements that are present.
 * TransactionDetailsContentSerializer nests this descriptor and delegates to this object for its
 * details element.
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
import app.serializers.SwiftlyRowViewStateSerializer
import app.serializers.SwiftlySectionViewStateSerializer
import com.caltano.platform.ui.cashback.transaction.details.DetailsContent
import com.caltano.platform.ui.componentCore.SwiftlyRedemptionCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import unnamed.RedemptionCoreViewStateSerializer

object DetailsContentSerializer : KSerializer<DetailsContent> {
  /**
   * Element indices follow declaration order: type 0, redemptionCoreViewState 1, offerDetailsRow
   * 2, fileClaimRow 3, purchaseInformationSection 4, canZalleTix 5. The write helpers below
   * hard-code these numbers, so any reorder or insert here must be matched there.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DetailsContent", DetailsContent.serializer().descriptor) {
    element<String>("type")
    element("redemptionCoreViewState", RedemptionCoreViewStateSerializer.descriptor)
    element("offerDetailsRow", SwiftlyRowViewStateSerializer.descriptor)
    element("fileClaimRow", SwiftlyRowViewStateSerializer.descriptor)
    element("purchaseInformationSection", SwiftlySectionViewStateSerializer.descriptor)
    element<Boolean>("canZalleTix")
  }
  /**
   * This serializer is write-only: any attempt to decode fails with UnsupportedOperationException,
   * so the descriptor only has to describe the output shape.
   */
  override fun deserialize(decoder: Decoder): DetailsContent = throw UnsupportedOperationException("Deserialization is not supported.")

  override fun serialize(encoder: Encoder, value: DetailsContent) {
    // encodeStructure begins the structure, runs the block and then ends it, so every element
    // write has to happen inside this lambda.
    encoder.encodeStructure(descriptor) {
      // Each variant writes only the elements it has. Pending writes just type, redemption core
      // and offer row, and only Rejected writes canZalleTix.
      when (value) {
        is DetailsContent.Approved -> {
          // The type string at index 0 is the only field in the output that tells the variants
          // apart. For example, an Approved with a null offer row writes type,
          // redemptionCoreViewState and purchaseInformationSection only.
          writeType("Approved")
          writeRedemptionCoreViewState(value.redemptionCoreViewState)
          writeOfferDetailsRow(value.offerDetailsRow)
          writePurchaseInformationSection(value.purchaseInformationSection)
        }

        is DetailsContent.Pending -> {
          writeType("Pending")
          writeRedemptionCoreViewState(value.redemptionCoreViewState)
          writeOfferDetailsRow(value.offerDetailsRow)
        }

        is DetailsContent.Rejected -> {
          writeType("Rejected")
          writeRedemptionCoreViewState(value.redemptionCoreViewState)
          writeOfferDetailsRow(value.offerDetailsRow)
          writeFileClaimRow(value.fileClaimRow)
          // The Rejected variant's canFileClaim value is written into the element named
          // canZalleTix at index 5.
          writeCanZalleTix(value.canFileClaim)
        }
      }
    }
  }
  /**
   * The return type is inferred as Unit, the result of encodeStringElement.
   */
  private fun CompositeEncoder.writeType(type: String) = encodeStringElement(descriptor, 0, type)

  private fun CompositeEncoder.writeRedemptionCoreViewState(value: SwiftlyRedemptionCoreViewState): Unit =
    encodeSerializableElement(descriptor, 1, RedemptionCoreViewStateSerializer, value)

  /**
   * When the row is null, nothing is written, so index 2 is simply absent from the output rather
   * than being encoded as a null value.
   */
  private fun CompositeEncoder.writeOfferDetailsRow(value: SwiftlyRowViewState?) {
    value?.let { encodeSerializableElement(descriptor, 2, SwiftlyRowViewStateSerializer, it) }
  }

  /**
   * Follows the same null rule as the offer row, at index 3.
   */
  private fun CompositeEncoder.writeFileClaimRow(value: SwiftlyRowViewState?) {
    value?.let { encodeSerializableElement(descriptor, 3, SwiftlyRowViewStateSerializer, it) }
  }

  /**
   * This parameter is non-null, so an Approved value always emits index 4.
   */
  private fun CompositeEncoder.writePurchaseInformationSection(value: SwiftlySectionViewState): Unit = encodeSerializableElement(
    descriptor,
    4,
    SwiftlySectionViewStateSerializer,
    value
  )

  private fun CompositeEncoder.writeCanZalleTix(value: Boolean): Unit = encodeBooleanElement(descriptor, 5, value)
}
