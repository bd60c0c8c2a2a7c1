/*
 * Serializes a ChallengeListViewState as a five-element structure: the common view state, two
 * vertical challenge lists (available and activated), a horizontal list of available challenges
 * and the common screen state. Each element is written through a shared serializer at the index
 * fixed by its place in the descriptor. The last one goes through a private CompositeEncoder
 * extension. Deserialization throws NotImplementedError.
 */
package app.loyalty.serializers

import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.HorizontalListViewStateSerializer
import app.serializers.VerticalListViewStateSerializer
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChallengeListViewStateSerializer : KSerializer<ChallengeListViewState> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = ChallengeListViewState::class.simpleName.toString(),
        ChallengeListViewState.serializer().descriptor,
    ) {
        CommonViewStateSerializer.descriptor.let { element("commonViewState", it) }
        // Both vertical lists share VerticalListViewStateSerializer's descriptor, so only their
        // element name and index tell them apart: 1 for available, 2 for activated.
        VerticalListViewStateSerializer.descriptor.let { element("availableChallengesVerticalList", it) }
        VerticalListViewStateSerializer.descriptor.let { element("activatedChallengesVerticalList", it) }
        HorizontalListViewStateSerializer.descriptor.let { element("availableChallengesHorizontalList", it) }
        CommonScreenViewStateSerializer.descriptor.let { element("commonScreenViewState", it) }
    }

    override fun deserialize(decoder: Decoder): ChallengeListViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(encoder: Encoder, value: ChallengeListViewState) {
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, value.commonViewState)
            encodeSerializableElement(descriptor, 1, VerticalListViewStateSerializer, value.availableChallengesVerticalListViewState)
            encodeSerializableElement(descriptor, 2, VerticalListViewStateSerializer, value.activatedChallengesVerticalListViewState)
            encodeSerializableElement(descriptor, 3, HorizontalListViewStateSerializer, value.availableChallengesHorizontalListViewState)
            // Writes index 4 through the extension below. It must come before endStructure and
            // uses the same descriptor, so its index stays in step with the element list.
            encodeCommonScreenState(value.commonScreenViewState)
            endStructure(descriptor)
        }
    }

    /**
     * An extension on the open CompositeEncoder, so it can only be called between beginStructure
     * and endStructure.
     */
    private fun CompositeEncoder.encodeCommonScreenState(
        commonScreenViewState: CommonScreenViewState,
    ) {
        encodeSerializableElement(descriptor, 4, CommonScreenViewStateSerializer, commonScreenViewState)
    }
}
