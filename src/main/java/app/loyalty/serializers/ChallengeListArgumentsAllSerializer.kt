/*
 * Reads a ChallengeListArguments.All from a structure whose single element, maxToShow, is an Int
 * at index 0.
 */
package app.loyalty.serializers

import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListArguments
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChallengeListArgumentsAllSerializer : KSerializer<ChallengeListArguments.All> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "ChallengeListArgumentsAll",
        ChallengeListArguments.All.serializer().descriptor,
    ) {
        // A primitive INT descriptor matches the decodeIntElement call used when reading.
        PrimitiveSerialDescriptor("maxToShow", PrimitiveKind.INT).let { element("maxToShow", it) }
    }

    override fun deserialize(decoder: Decoder): ChallengeListArguments.All {
        // Reads index 0 directly instead of looping over decodeElementIndex, so the decoder must
        // supply maxToShow in position. endStructure runs after the object is built, and that
        // object is what run returns.
        return decoder.beginStructure(descriptor).run {
            val maxToShow = decodeIntElement(descriptor, 0)

            ChallengeListArguments.All(
                maxToShow = maxToShow
            ).also {
                endStructure(descriptor)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: ChallengeListArguments.All) {
        TODO("Not yet implemented")
    }
}
