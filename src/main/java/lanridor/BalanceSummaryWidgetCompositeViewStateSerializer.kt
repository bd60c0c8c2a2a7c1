/*
 * Encodes a BalanceSummaryWidgetCompositeViewState into a flat structure. Its first element,
 * "state", names which content variant is present, and only that variant's fields follow it. The
 * descriptor fixes one index for every field any variant can hold, and serialize writes by those
 * indices, so the two must stay in step. Fields shared by variants, such as pointsBalanceRow and
 * totalBalanceRow, reuse the same index.
 */
package lanridor

import app.serializers.ButtonViewStateSerializer
import app.serializers.EmptyStateViewStateSerializer
import app.serializers.HActionCardViewStateSerializer
import app.serializers.SwiftlyRowViewStateSerializer
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeViewState
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetContentState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

public object BalanceSummaryWidgetCompositeViewStateSerializer :
    KSerializer<BalanceSummaryWidgetCompositeViewState> {
  /**
   * Element indices come from the order of these element calls: state 0, the three rows 1 to 3,
   * redeemCashButton 4, emptyStateViewState 5, addPaypalEmailAlert 6. Reordering them shifts every
   * index used in serialize.
   */
  public override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("BalanceSummaryWidgetCompositeViewState",
      BalanceSummaryWidgetCompositeViewState.serializer().descriptor) {
    element("state", String.serializer().descriptor)
    element("pointsBalanceRow", SwiftlyRowViewStateSerializer.descriptor)
    element("totalBalanceRow", SwiftlyRowViewStateSerializer.descriptor)
    element("editPaypalEmailRow", SwiftlyRowViewStateSerializer.descriptor)
    element("redeemCashButton", ButtonViewStateSerializer.descriptor)
    element("emptyStateViewState", EmptyStateViewStateSerializer.descriptor)
    element("addPaypalEmailAlert", HActionCardViewStateSerializer.descriptor)
  }

  public override fun serialize(encoder: Encoder, `value`: BalanceSummaryWidgetCompositeViewState) {
    encoder.encodeStructure(descriptor) {
      // Branches on the content variant. A null contentState matches the empty branch and writes a
      // structure with no state tag and no fields.
      when (value.contentState) {
        null -> {
        }

        is BalanceSummaryWidgetContentState.Skeleton -> {
          // Skeleton writes its three rows and the button unconditionally. It never writes the
          // empty state or the alert.
          encodeStringElement(descriptor, 0, "Skeleton")
          encodeSerializableElement(descriptor, 1, SwiftlyRowViewStateSerializer,
              (value.contentState as BalanceSummaryWidgetContentState.Skeleton).pointsBalanceRow)
          encodeSerializableElement(descriptor, 2, SwiftlyRowViewStateSerializer,
              (value.contentState as BalanceSummaryWidgetContentState.Skeleton).totalBalanceRow)
          encodeSerializableElement(descriptor, 3, SwiftlyRowViewStateSerializer,
              (value.contentState as BalanceSummaryWidgetContentState.Skeleton).editPaypalEmailRow)
          encodeSerializableElement(descriptor, 4, ButtonViewStateSerializer,
              (value.contentState as BalanceSummaryWidgetContentState.Skeleton).redeemCashButton)
        }

        is BalanceSummaryWidgetContentState.Error -> {
          // Error carries only the empty-state view at index 5, so a reader sees state "Error" and
          // no rows.
          encodeStringElement(descriptor, 0, "Error")
          encodeSerializableElement(descriptor, 5, EmptyStateViewStateSerializer,
              (value.contentState as BalanceSummaryWidgetContentState.Error).emptyStateViewState)
        }

        is BalanceSummaryWidgetContentState.Loaded -> {
          // Loaded always writes the two balance rows. The remaining three fields are written only
          // when non-null.
          encodeStringElement(descriptor, 0, "Loaded")
          encodeSerializableElement(descriptor, 1, SwiftlyRowViewStateSerializer,
              (value.contentState as BalanceSummaryWidgetContentState.Loaded).pointsBalanceRow)
          encodeSerializableElement(descriptor, 2, SwiftlyRowViewStateSerializer,
              (value.contentState as BalanceSummaryWidgetContentState.Loaded).totalBalanceRow)
          // A null field is left out entirely rather than written as null, so consumers must treat
          // a missing index 3, 4 or 6 as absent. For example, a Loaded value with only the two
          // balance rows writes indices 0, 1 and 2.
          val editPaypalEmailRow =
              (value.contentState as BalanceSummaryWidgetContentState.Loaded).editPaypalEmailRow
          if (editPaypalEmailRow != null) encodeSerializableElement(descriptor, 3,
              SwiftlyRowViewStateSerializer, editPaypalEmailRow)
          val redeemCashButton =
              (value.contentState as BalanceSummaryWidgetContentState.Loaded).redeemCashButton
          if (redeemCashButton != null) encodeSerializableElement(descriptor, 4,
              ButtonViewStateSerializer, redeemCashButton)
          val addPaypalEmailAlert =
              (value.contentState as BalanceSummaryWidgetContentState.Loaded).addPaypalEmailAlert
          // The alert exists only for Loaded, so index 6 appears in no other variant's output.
          if (addPaypalEmailAlert != null) encodeSerializableElement(descriptor, 6,
              HActionCardViewStateSerializer, addPaypalEmailAlert)
        }
      }
    }
  }

  public override fun deserialize(decoder: Decoder): BalanceSummaryWidgetCompositeViewState {
    TODO("Deserialization not supported")
  }
}
