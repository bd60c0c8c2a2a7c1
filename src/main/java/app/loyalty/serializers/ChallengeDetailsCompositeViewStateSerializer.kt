/*
 * Serializes a ChallengeDetailsCompositeViewState as a structure of its common view state, the
 * showBraleVo flag and its common screen state. The two nested states are handed to shared
 * serializers. deserialize always throws NotImplementedError, so this serializer is write-only.
 */
package app.loyalty.serializers

import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsCompositeViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChallengeDetailsCompositeViewStateSerializer : KSerializer<ChallengeDetailsCompositeViewState> {
    override val descriptor = buildClassSerialDescriptor(
        serialName = ChallengeDetailsCompositeViewState::class.simpleName.toString(),
        ChallengeDetailsCompositeViewState.serializer().descriptor,
    ) {
        // Indices follow declaration order: commonViewState 0, showBraleVo 1,
        // commonScreenViewState 2, as used in serialize.
        CommonViewStateSerializer.descriptor.let { element("commonViewState", it) }
        // Uses the built-in Boolean descriptor, so the flag is written as a primitive through
        // encodeBooleanElement rather than through a nested serializer.
        Boolean.serializer().descriptor.let { element("showBraleVo", it) }
        CommonScreenViewStateSerializer.descriptor.let { element("commonScreenViewState", it) }
    }

    override fun deserialize(decoder: Decoder): ChallengeDetailsCompositeViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(encoder: Encoder, value: ChallengeDetailsCompositeViewState) {
        // All three elements are always written in index order between beginStructure and
        // endStructure. Adding a field needs a matching element in the descriptor at the same
        // index.
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, value.commonViewState)
            encodeBooleanElement(descriptor, 1, value.showBraleVo)
            encodeSerializableElement(descriptor, 2, CommonScreenViewStateSerializer, value.commonScreenViewState)
            endStructure(descriptor)
        }
    }
}
