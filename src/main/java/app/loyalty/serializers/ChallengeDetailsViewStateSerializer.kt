/*
 * Serializes a ChallengeDetailsViewState into a seven-element structure in which only
 * commonViewState is mandatory. Every other property is nullable and is left out of the output
 * when null. Nested states go to shared serializers, while the two text fields are written as
 * plain strings. Deserialization throws NotImplementedError.
 */
package app.loyalty.serializers

import app.serializers.ButtonViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.HeadlineViewStateSerializer
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChallengeDetailsViewStateSerializer : KSerializer<ChallengeDetailsViewState> {
    /**
     * Element indices come from registration order: commonViewState 0, challengeCardCoreViewState
     * 1, descriptionHeadline 2, description 3, ctaViewState 4, termsAndConditionsHeadline 5,
     * termsAndConditions 6.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = ChallengeDetailsViewState::class.simpleName.toString(),
        ChallengeDetailsViewState.serializer().descriptor,
    ) {
        CommonViewStateSerializer.descriptor.let { element("commonViewState", it) }
        ChallengeCoreSerializer.descriptor.let { element("challengeCardCoreViewState", it) }
        SwiftlyHeadlineViewState.serializer().descriptor.let { element("descriptionHeadline", it) }
        String.serializer().descriptor.let { element("description", it) }
        ButtonViewStateSerializer.descriptor.let { element("ctaViewState", it) }
        SwiftlyHeadlineViewState.serializer().descriptor.let { element("termsAndConditionsHeadline", it) }
        String.serializer().descriptor.let { element("termsAndConditions", it) }
    }

    override fun deserialize(decoder: Decoder): ChallengeDetailsViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(encoder: Encoder, value: ChallengeDetailsViewState) {
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, value.commonViewState)
            // A null property produces no element at all rather than an explicit null. For
            // example, a state with only commonViewState and description set writes indices 0 and
            // 3 and nothing else.
            value.challengeCardCore?.let {
                encodeSerializableElement(descriptor, 1, ChallengeCoreSerializer, it)
            }
            value.descriptionHeadline?.let {
                encodeSerializableElement(descriptor, 2, HeadlineViewStateSerializer, it)
            }
            value.description?.let {
                encodeStringElement(descriptor, 3, it)
            }
            value.ctaViewState?.let {
                encodeSerializableElement(descriptor, 4, ButtonViewStateSerializer, it)
            }
            value.termsAndConditionsHeadline?.let {
                encodeSerializableElement(descriptor, 5, HeadlineViewStateSerializer, it)
            }
            value.termsAndConditions?.let {
                encodeStringElement(descriptor, 6, it)
            }
            // Runs even when every optional element was skipped, closing the structure opened
            // above.
            endStructure(descriptor)
        }
    }
}
