/*
 * Writes a horizontal list view state as an id, a nested headline and a skeleton flag, followed by
 * a list of challenge cards or coupon cards depending on the subtype. encode writes the three
 * common elements, then branches on the subtype to call encodeChallengeCards for index 3 or
 * encodeCoupons for index 4, and closes the structure. Each list is written with a ListSerializer
 * wrapping the per-item serializer. buildDescriptor declares those same list descriptors, so the
 * schema and the output agree.
 */
package app.serializers

import app.coupon.serializers.SwiftlyVCouponCardViewStateSerializer
import app.loyalty.serializers.ChallengeCardSerializer
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object HorizontalListViewStateSerializer : KSerializer<SwiftlyHorizontalListViewState> {
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor(
      serialName = "SwiftlyHorizontalListViewState",
      typeParameters = *arrayOf(SwiftlyHorizontalListViewState.serializer().descriptor),
      builderAction = { buildDescriptor() },
    )

  /**
   * Decoding always throws; this serializer is output only.
   */
  override fun deserialize(decoder: Decoder): SwiftlyHorizontalListViewState {
    throw NotImplementedError("Deserialization is not supported.")
  }

  override fun serialize(encoder: Encoder, value: SwiftlyHorizontalListViewState) {
    encode(encoder, value)
  }

  fun encode(encoder: Encoder, value: SwiftlyHorizontalListViewState) =
    with(encoder.beginStructure(descriptor)) {
      encodeStringElement(
        descriptor = descriptor,
        index = 0,
        value = value.id,
      )
      // The headline is delegated to HeadlineViewStateSerializer, so its variant-dependent fields
      // appear nested under index 1.
      encodeSerializableElement(
        descriptor = descriptor,
        index = 1,
        serializer = HeadlineViewStateSerializer,
        value = value.headlineViewState,
      )
      encodeBooleanElement(
        descriptor = descriptor,
        index = 2,
        value = value.isSkeleton,
      )
      // Challenges fills index 3 and Coupons fills index 4, while Empty writes neither list and
      // leaves only the id, headline and skeleton flag.
      when (value) {
        is SwiftlyHorizontalListViewState.Challenges ->
          encodeChallengeCards(value.challengeCardViewStates)
        is SwiftlyHorizontalListViewState.Coupons ->
          encodeCoupons(value.couponViewStates)
        is SwiftlyHorizontalListViewState.Empty -> {}
        is SwiftlyHorizontalListViewState.Featured,
        is SwiftlyHorizontalListViewState.Products,
        is SwiftlyHorizontalListViewState.Rewards,
        is SwiftlyHorizontalListViewState.Tiles -> TODO("Add support as needed")
      }
      endStructure(descriptor)
    }

  /**
   * Index 4 is named couponsViewState in buildDescriptor; the helper's index, not its name,
   * decides which element the list lands in.
   */
  private fun CompositeEncoder.encodeCoupons(coupons: List<SwiftlyVCouponCardViewState>) {
    encodeSerializableElement(
      descriptor = descriptor,
      index = 4,
      value = coupons,
      serializer = ListSerializer(SwiftlyVCouponCardViewStateSerializer),
    )
  }

  private fun CompositeEncoder.encodeChallengeCards(challenges: List<SwiftlyChallengeCardViewState>) {
    encodeSerializableElement(
      descriptor = descriptor,
      index = 3,
      value = challenges,
      serializer = ListSerializer(ChallengeCardSerializer),
    )
  }

  /**
   * The order here must match encode: challenge cards at index 3 come before coupons at index 4,
   * even though encodeCoupons is declared first.
   */
  private fun ClassSerialDescriptorBuilder.buildDescriptor() {
    element("id", String.serializer().descriptor)
    element("headlineViewState", HeadlineViewStateSerializer.descriptor)
    element("isSkeleton", Boolean.serializer().descriptor)
    element("challengeCardViewStates", ListSerializer(ChallengeCardSerializer).descriptor)
    element("couponsViewState", ListSerializer(SwiftlyVCouponCardViewStateSerializer).descriptor)
  }
}
