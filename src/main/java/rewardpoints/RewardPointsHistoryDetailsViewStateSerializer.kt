/*
 * Encodes the whole rewards points history details screen state as a three-element structure:
 * common view state at 0, common screen state at 1 and content state at 2. Each element is
 * delegated to its own serializer, and the content goes through
 * RewardPointsHistoryDetailsContentSerializer, which picks a layout per content variant. Decoding
 * is not supported.
 */
package rewardpoints

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsContentViewState
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer

object RewardPointsHistoryDetailsViewStateSerializer : KSerializer<RewardPointsHistoryDetailsViewState> {
    /**
     * The element order here fixes the indexes 0, 1 and 2 hard-coded in the three helpers below,
     * so the two must change together.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "RewardPointsHistoryDetailsViewState",
        RewardPointsHistoryDetailsViewState.serializer().descriptor
    ) {
        element("commonViewState", CommonViewStateSerializer.descriptor)
        element("commonScreenViewState", CommonScreenViewStateSerializer.descriptor)
        element("contentViewState", RewardPointsHistoryDetailsContentSerializer.descriptor)
    }

    /**
     * The helpers write against this object's descriptor, so they are valid only inside a
     * structure begun with it, as encode does.
     */
    private fun CompositeEncoder.encodeCommonViewState(commonViewState: CommonViewState) {
        encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, commonViewState)
    }

    private fun CompositeEncoder.encodeCommonScreenState(commonScreenViewState: CommonScreenViewState) {
        encodeSerializableElement(descriptor, 1, CommonScreenViewStateSerializer, commonScreenViewState)
    }

    private fun CompositeEncoder.encodeContentViewState(contentViewState: RewardPointsHistoryDetailsContentViewState) {
        encodeSerializableElement(descriptor, 2, RewardPointsHistoryDetailsContentSerializer, contentViewState)
    }

    /**
     * Public, so callers can encode without going through serialize. It writes the elements in
     * index order between beginStructure and endStructure on the same descriptor.
     */
    fun encode(encoder: Encoder, value: RewardPointsHistoryDetailsViewState) {
        val structure = encoder.beginStructure(descriptor)
        structure.encodeCommonViewState(value.commonViewState)
        structure.encodeCommonScreenState(value.commonScreenViewState)
        structure.encodeContentViewState(value.contentViewState)
        structure.endStructure(descriptor)
    }

    override fun serialize(encoder: Encoder, value: RewardPointsHistoryDetailsViewState) = encode(encoder, value)

    /**
     * Encode-only like the content serializer: deserialize always throws.
     */
    override fun deserialize(decoder: Decoder): RewardPointsHistoryDetailsViewState =
        throw NotImplementedError("Deserialization is not supported.")
}
