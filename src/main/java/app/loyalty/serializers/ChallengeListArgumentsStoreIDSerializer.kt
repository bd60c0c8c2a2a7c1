/*
 * Reads ChallengeListArguments.StoreID from a two-element structure and builds the arguments
 * object from it. storeId is a String at index 0 and maxToShow is an Int at index 1.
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

object ChallengeListArgumentsStoreIDSerializer : KSerializer<ChallengeListArguments.StoreID> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "ChallengeListArgumentsStoreID",
        ChallengeListArguments.StoreID.serializer().descriptor,
    ) {
        // Primitive STRING and INT descriptors match the decodeStringElement and decodeIntElement
        // calls below.
        PrimitiveSerialDescriptor("storeId", PrimitiveKind.STRING).let { element("storeId", it) }
        PrimitiveSerialDescriptor("maxToShow", PrimitiveKind.INT).let { element("maxToShow", it) }
    }

    override fun deserialize(decoder: Decoder): ChallengeListArguments.StoreID {
        // Both elements are read by fixed index in descriptor order, so the decoder must deliver
        // storeId before maxToShow. endStructure runs inside also after construction, leaving the
        // built StoreID as the result of run.
        return decoder.beginStructure(descriptor).run {
            val storeId = decodeStringElement(descriptor, 0)
            val maxToShow = decodeIntElement(descriptor, 1)

            ChallengeListArguments.StoreID(
                storeId = storeId,
                maxToShow = maxToShow
            ).also {
                endStructure(descriptor)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: ChallengeListArguments.StoreID) {
        TODO("Not yet implemented")
    }
}
