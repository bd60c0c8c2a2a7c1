/*
 * Encodes SwiftlyVerticalListViewState variants into one flat ten-element structure for
 * kotlinx.serialization. serialize first writes the fields every handled variant shares, then
 * dispatches on the variant to a helper that writes only that variant's payload element. Each
 * output therefore holds the common fields plus one or two variant-specific ones. List payloads
 * are wrapped in ListSerializer around the card and selection serializers imported from the
 * coupon, deal card and loyalty packages.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyDealCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlySelectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import app.coupon.serializers.SwiftlyVCouponCardViewStateSerializer
import app.dealcard.SwiftlyDealCardViewStateSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import app.loyalty.serializers.ChallengeCardSerializer

object VerticalListViewStateSerializer : KSerializer<SwiftlyVerticalListViewState> {

    /**
     * The element order fixes the indices used below: 0 to 3 are common, 4 is the empty state, 5
     * challenge cards, 6 coupons, 7 coupon style, 8 deals and 9 selections. The helpers hard-code
     * these numbers, so the list and the helpers must change together.
     */
    private val DESCRIPTOR = buildClassSerialDescriptor(
        "SwiftlyVerticalListViewState",
        SwiftlyVerticalListViewState.serializer().descriptor,
    ) {
        element("id", String.serializer().descriptor)
        element("headlineViewState", HeadlineViewStateSerializer.descriptor)
        element("layoutType", String.serializer().descriptor)
        element("isSkeleton", Boolean.serializer().descriptor)
        element("emptyViewState", EmptyStateViewStateSerializer.descriptor)
        element("challengeCardViewStates", ListSerializer(ChallengeCardSerializer).descriptor)
        element("couponsViewState", ListSerializer(SwiftlyVCouponCardViewStateSerializer).descriptor)
        element("couponStyle", String.serializer().descriptor)
        element("dealsViewState", ListSerializer(SwiftlyDealCardViewStateSerializer).descriptor)
        element("selectionViewStates", ListSerializer(SwiftlySelectionViewStateSerializer).descriptor)
    }

    override val descriptor: SerialDescriptor
        get() = DESCRIPTOR

    override fun serialize(encoder: Encoder, value: SwiftlyVerticalListViewState) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            // A null headline is skipped, which leaves element 1 out of the output.
            value.headlineViewState?.let { headline ->
                encodeSerializableElement(descriptor, 1, HeadlineViewStateSerializer, headline)
            }
            // The layoutStyle enum is written by its constant name under the element declared as
            // layoutType.
            encodeStringElement(descriptor, 2, value.layoutStyle.name)
            encodeBooleanElement(descriptor, 3, value.isSkeleton)
            // Trace: a Coupons value writes 0, then 1 if it has a headline, then 2, 3, 6 and 7. An
            // Empty value writes 0, then 1 if it has a headline, then 2, 3 and 4.
            when (value) {
                is SwiftlyVerticalListViewState.Empty -> writeEmptyState(value.emptyViewState)
                is SwiftlyVerticalListViewState.Challenges ->
                    writeChallengeCards(value.challengeCardViewStates)

                is SwiftlyVerticalListViewState.Coupons -> {
                    writeCoupons(value.couponsViewState)
                    // Coupons is the only variant that writes two payload elements, adding its
                    // coupon style name at index 7 after the list.
                    encodeStringElement(descriptor, 7, value.couponStyle.name)
                }

                is SwiftlyVerticalListViewState.Deals -> writeDeals(value.dealsViewState)
                is SwiftlyVerticalListViewState.Selection -> writeSelections(value.selectionViewStates)
                is SwiftlyVerticalListViewState.Featured,
                is SwiftlyVerticalListViewState.Products,
                is SwiftlyVerticalListViewState.Rewards,
                is SwiftlyVerticalListViewState.ShoppingListItem,
                is SwiftlyVerticalListViewState.Instructions -> TODO("Add support as needed")
            }
        }
    }

    /**
     * Writes the empty-state payload at index 4 through EmptyStateViewStateSerializer.
     */
    private fun CompositeEncoder.writeEmptyState(emptyViewState: SwiftlyEmptyStateViewState) {
        encodeSerializableElement(descriptor, 4, EmptyStateViewStateSerializer, emptyViewState)
    }

    /**
     * Each list helper builds a new ListSerializer per call around the element serializer, and an
     * empty list is still written as an element. Challenge cards go to index 5.
     */
    private fun CompositeEncoder.writeChallengeCards(challengeCardViewStates: List<SwiftlyChallengeCardViewState>) {
        encodeSerializableElement(
            descriptor,
            5,
            ListSerializer(ChallengeCardSerializer),
            challengeCardViewStates
        )
    }

    /**
     * Coupon cards go to index 6, leaving 7 for the coupon style that the caller writes.
     */
    private fun CompositeEncoder.writeCoupons(couponsViewState: List<SwiftlyVCouponCardViewState>) {
        encodeSerializableElement(
            descriptor,
            6,
            ListSerializer(SwiftlyVCouponCardViewStateSerializer),
            couponsViewState
        )
    }

    /**
     * Deals use index 8, after the coupon style slot.
     */
    private fun CompositeEncoder.writeDeals(dealsViewState: List<SwiftlyDealCardViewState>) {
        encodeSerializableElement(
            descriptor,
            8,
            ListSerializer(SwiftlyDealCardViewStateSerializer),
            dealsViewState
        )
    }

    /**
     * Selections use the last index, 9, which matches the final element in the descriptor.
     */
    private fun CompositeEncoder.writeSelections(selectionViewStates: List<SwiftlySelectionViewState>) {
        encodeSerializableElement(
            descriptor,
            9,
            ListSerializer(SwiftlySelectionViewStateSerializer),
            selectionViewStates
        )
    }

    /**
     * Always throws, so this serializer can only encode.
     */
    override fun deserialize(decoder: Decoder): SwiftlyVerticalListViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }
}
