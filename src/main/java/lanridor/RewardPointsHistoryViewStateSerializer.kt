/*
 * Encodes a RewardPointsHistoryViewState as a flat structure tagged by a "state" string at element
 * 0, with each content variant writing only its own fields at fixed descriptor indices. Skeleton
 * and Loaded both fill the tabs and section elements at 1 and 2. Error writes only the empty state
 * at 3, and Loaded adds the balance texts at 4 to 7.
 */
package lanridor

import app.serializers.EmptyStateViewStateSerializer
import app.serializers.SwiftlySectionViewStateSerializer
import app.serializers.SwiftlyTabsViewStateSerializer
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsHistoryContentState
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsHistoryViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

public object RewardPointsHistoryViewStateSerializer : KSerializer<RewardPointsHistoryViewState> {
  /**
   * Indices follow declaration order, from state at 0 to expiringSoonDateText at 7. serialize
   * hard-codes them, so adding or moving an element means updating every encode call that uses a
   * later index.
   */
  public override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("RewardPointsHistoryViewState",
      RewardPointsHistoryViewState.serializer().descriptor) {
    element("state", String.serializer().descriptor)
    element("tabsViewState", SwiftlyTabsViewStateSerializer.descriptor)
    element("sectionViewState", SwiftlySectionViewStateSerializer.descriptor)
    element("emptyStateViewState", EmptyStateViewStateSerializer.descriptor)
    element("balanceText", String.serializer().descriptor)
    element("balanceLabelText", String.serializer().descriptor)
    element("expiringSoonAmountText", String.serializer().descriptor)
    element("expiringSoonDateText", String.serializer().descriptor)
  }

  public override fun serialize(encoder: Encoder, `value`: RewardPointsHistoryViewState) {
    encoder.encodeStructure(descriptor) {
      // Reads contentState once and branches on its runtime variant; each branch writes its tag
      // before its fields.
      val _dispatch = value.contentState
      when(_dispatch) {
        is RewardPointsHistoryContentState.Skeleton -> {
          encodeStringElement(descriptor, 0, "Skeleton")
          // Skeleton and Loaded share indices 1 and 2, so a reader finds tabs and section in the
          // same slots for both tags.
          encodeSerializableElement(descriptor, 1, SwiftlyTabsViewStateSerializer,
              (value.contentState as RewardPointsHistoryContentState.Skeleton).tabsViewState)
          encodeSerializableElement(descriptor, 2, SwiftlySectionViewStateSerializer,
              (value.contentState as RewardPointsHistoryContentState.Skeleton).sectionViewState)
        }

        is RewardPointsHistoryContentState.Error -> {
          encodeStringElement(descriptor, 0, "Error")
          encodeSerializableElement(descriptor, 3, EmptyStateViewStateSerializer,
              (value.contentState as RewardPointsHistoryContentState.Error).emptyStateViewState)
        }

        is RewardPointsHistoryContentState.Loaded -> {
          encodeStringElement(descriptor, 0, "Loaded")
          encodeSerializableElement(descriptor, 1, SwiftlyTabsViewStateSerializer,
              (value.contentState as RewardPointsHistoryContentState.Loaded).tabsViewState)
          encodeSerializableElement(descriptor, 2, SwiftlySectionViewStateSerializer,
              (value.contentState as RewardPointsHistoryContentState.Loaded).sectionViewState)
          // For Loaded, balanceText and balanceLabelText are always written, while the two
          // expiring-soon texts are optional.
          encodeStringElement(descriptor, 4,
              (value.contentState as RewardPointsHistoryContentState.Loaded).balanceText)
          encodeStringElement(descriptor, 5,
              (value.contentState as RewardPointsHistoryContentState.Loaded).balanceLabelText)
          val expiringSoonAmountText =
              (value.contentState as RewardPointsHistoryContentState.Loaded).expiringSoonAmountText
          // Each expiring-soon text is skipped when null. A Loaded value with both of them null
          // writes only indices 0, 1, 2, 4 and 5, so readers must treat a missing 6 or 7 as
          // absent.
          if (expiringSoonAmountText != null) encodeStringElement(descriptor, 6, expiringSoonAmountText)
          val expiringSoonDateText =
              (value.contentState as RewardPointsHistoryContentState.Loaded).expiringSoonDateText
          if (expiringSoonDateText != null) encodeStringElement(descriptor, 7, expiringSoonDateText)
        }
      }
    }
  }

  public override fun deserialize(decoder: Decoder): RewardPointsHistoryViewState {
    TODO("Deserialization not supported")
  }
}
