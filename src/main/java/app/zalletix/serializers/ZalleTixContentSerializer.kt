/*
 * Writes each ZalleTixContent variant as one flat structure. Element 0 is a string tag naming the
 * variant, and the other elements are the view states that variant holds. The descriptor declares
 * the union of all variants' fields at fixed indices. serialize chooses which indices to fill for
 * each variant and hands each value to the matching component serializer through small
 * CompositeEncoder helpers. Encoding is one-way: deserialize always throws.
 */
package app.zalletix.serializers

import app.serializers.ButtonViewStateSerializer
import app.serializers.EmptyStateViewStateSerializer
import app.serializers.SwiftlyRowViewStateSerializer
import app.serializers.SwiftlyTextInputViewStateSerializer
import app.serializers.SwiftlyTextViewStateSerializer
import app.serializers.VerticalListViewStateSerializer
import com.caltano.platform.ui.cashback.claim.ZalleTixContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextInputViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

internal object ZalleTixContentSerializer : KSerializer<ZalleTixContent> {
    /**
     * The order of the elements here sets each field's index, and serialize and the helpers
     * hard-code those indices. Inserting or reordering an element shifts every later index and
     * must be mirrored below. The content type's own descriptor is passed in the type-parameter
     * slot of buildClassSerialDescriptor.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "ZalleTixContent",
        ZalleTixContent.serializer().descriptor
    ) {
        // Index 0 is written by encodeTypeNameField for every variant, with one of Skeleton,
        // Error, Success, Content or OfferSelection.
        element<String>("type")
        // Skeleton properties
        element("offerRowViewState", SwiftlyRowViewStateSerializer.descriptor)
        // Indices 1 to 5 are row states and 6 is the submit button; the Content variant also
        // writes index 1.
        element("emailRowViewState", SwiftlyRowViewStateSerializer.descriptor)
        element("claimCommentRowViewState", SwiftlyRowViewStateSerializer.descriptor)
        element("phoneRowViewState", SwiftlyRowViewStateSerializer.descriptor)
        element("storeAddressRowViewState", SwiftlyRowViewStateSerializer.descriptor)
        element("submitCtaViewState", ButtonViewStateSerializer.descriptor)

        // Error / Success properties
        element("errorViewState", EmptyStateViewStateSerializer.descriptor)
        // Error uses indices 7 and 8, and Success uses 9 and 10, each an empty-state view plus a
        // button.
        element("errorCtaViewState", ButtonViewStateSerializer.descriptor)
        element("successViewState", EmptyStateViewStateSerializer.descriptor)
        element("successCtaViewState", ButtonViewStateSerializer.descriptor)

        // Content properties
        element("labelTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        // Content uses 11 for the label, 12 to 15 for its four inputs and 16 for its button.
        element("emailInputViewState", SwiftlyTextInputViewStateSerializer.descriptor)
        element("commentInputViewState", SwiftlyTextInputViewStateSerializer.descriptor)
        element("phoneInputViewState", SwiftlyTextInputViewStateSerializer.descriptor)
        element("addressInputViewState", SwiftlyTextInputViewStateSerializer.descriptor)
        element("ctaViewState", ButtonViewStateSerializer.descriptor)

        // OfferSelection uses 17 for the list and 18, the last index, for its button.
        element("selectionOfferListViewState", VerticalListViewStateSerializer.descriptor)
        element("selectionCtaViewState", ButtonViewStateSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): ZalleTixContent {
        throw UnsupportedOperationException("Deserialization is not supported.")
    }

    /**
     * Inside one encodeStructure call, the tag is written first, then only that variant's
     * elements, and every other declared index stays unwritten. For example, an Error value yields
     * element 0 = "Error" followed by elements 7 and 8.
     */
    override fun serialize(encoder: Encoder, value: ZalleTixContent) {
        encoder.encodeStructure(descriptor) {
            when (value) {
                is ZalleTixContent.Skeleton -> {
                    encodeTypeNameField("Skeleton")
                    encodeRowField(1, value.offerRowViewState)
                    encodeRowField(2, value.emailRowViewState)
                    encodeRowField(3, value.claimCommentRowViewState)
                    encodeRowField(4, value.phoneRowViewState)
                    encodeRowField(5, value.storeAddressRowViewState)
                    encodeButtonField(6, value.submitCtaViewState)
                }
                is ZalleTixContent.Error -> {
                    encodeTypeNameField("Error")
                    encodeEmptyStateField(7, value.errorViewState)
                    encodeButtonField(8, value.errorCtaViewState)
                }

                is ZalleTixContent.Success -> {
                    encodeTypeNameField("Success")
                    encodeEmptyStateField(9, value.successViewState)
                    encodeButtonField(10, value.successCtaViewState)
                }

                is ZalleTixContent.Content -> {
                    encodeTypeNameField("Content")
                    encodeTextField(value.labelTextViewState)
                    encodeTextInputField(12, value.emailInputViewState)
                    // Content writes its offer row into index 1, the same element Skeleton uses,
                    // and after indices 11 and 12, so the write order here is not index order.
                    encodeRowField(1, value.offerRowViewState)
                    encodeTextInputField(13, value.commentInputViewState)
                    encodeTextInputField(14, value.phoneInputViewState)
                    encodeTextInputField(15, value.addressInputViewState)
                    encodeButtonField(16, value.ctaViewState)
                }

                is ZalleTixContent.OfferSelection -> {
                    encodeTypeNameField("OfferSelection")
                    encodeVerticalListField(value.selectionOfferListViewState)
                    encodeButtonField(18, value.selectionCtaViewState)
                }
            }
        }
    }

    /**
     * The tag always goes to index 0, which is declared as the String element "type".
     */
    private fun CompositeEncoder.encodeTypeNameField(value: String) {
        encodeStringElement(descriptor, 0, value)
    }

    /**
     * The caller's index must name a descriptor element declared with the row serializer's
     * descriptor; the same holds for the other indexed helpers below.
     */
    private fun CompositeEncoder.encodeRowField(index: Int, value: SwiftlyRowViewState) {
        encodeSerializableElement(descriptor, index, SwiftlyRowViewStateSerializer, value)
    }

    private fun CompositeEncoder.encodeEmptyStateField(index: Int, value: SwiftlyEmptyStateViewState) {
        encodeSerializableElement(descriptor, index, EmptyStateViewStateSerializer, value)
    }

    private fun CompositeEncoder.encodeButtonField(index: Int, value: SwiftlyButtonViewState) {
        encodeSerializableElement(descriptor, index, ButtonViewStateSerializer, value)
    }

    /**
     * Fixed at index 17, the only list element in the descriptor, so callers pass no index.
     */
    private fun CompositeEncoder.encodeVerticalListField(value: SwiftlyVerticalListViewState){
        encodeSerializableElement(descriptor, 17, VerticalListViewStateSerializer, value)
    }

    /**
     * Fixed at index 11, the only text element in the descriptor.
     */
    private fun CompositeEncoder.encodeTextField(value: SwiftlyTextViewState){
        encodeSerializableElement(descriptor, 11, SwiftlyTextViewStateSerializer, value)
    }

    private fun CompositeEncoder.encodeTextInputField(index: Int, value: SwiftlyTextInputViewState){
        encodeSerializableElement(descriptor, index, SwiftlyTextInputViewStateSerializer, value)
    }
}
