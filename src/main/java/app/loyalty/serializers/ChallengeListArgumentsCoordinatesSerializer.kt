/*
 * Reads ChallengeListArguments.Coordinates from a three-element structure and builds the arguments
 * object from it. latitude and longitude are Doubles and maxToShow is an Int. Positions are fixed
 * by the descriptor: latitude 0, longitude 1, maxToShow 2.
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

object ChallengeListArgumentsCoordinatesSerializer : KSerializer<ChallengeListArguments.Coordinates> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "ChallengeListArgumentsCoordinates",
        ChallengeListArguments.Coordinates.serializer().descriptor,
    ) {
        PrimitiveSerialDescriptor("latitude", PrimitiveKind.DOUBLE).let { element("latitude", it) }
        PrimitiveSerialDescriptor("longitude", PrimitiveKind.DOUBLE).let { element("longitude", it) }
        PrimitiveSerialDescriptor("maxToShow", PrimitiveKind.INT).let { element("maxToShow", it) }
    }

    override fun deserialize(decoder: Decoder): ChallengeListArguments.Coordinates {
        // Elements are read by fixed index in descriptor order without calling decodeElementIndex,
        // so the decoder is expected to supply them sequentially in that order. The structure is
        // closed only after the object is constructed.
        return decoder.beginStructure(descriptor).run {
            val lat = decodeDoubleElement(descriptor, 0)
            val long = decodeDoubleElement(descriptor, 1)
            val maxToShow = decodeIntElement(descriptor, 2)

            ChallengeListArguments.Coordinates(
                latitude = lat,
                longitude = long,
                maxToShow = maxToShow
            ).also {
                // also leaves the built Coordinates unchanged as the result while closing the
                // structure as a side effect.
                endStructure(descriptor)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: ChallengeListArguments.Coordinates) {
        TODO("Not yet implemented")
    }
}
