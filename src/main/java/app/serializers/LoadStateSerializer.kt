/*
 * Writes a LoadState as a bare string holding its case name, declared as a primitive STRING so
 * formats emit a plain value rather than an object. It only encodes: deserialize always throws.
 */
package app.serializers

import com.caltano.platform.framework.mvi.LoadState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LoadStateSerializer : KSerializer<LoadState> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LoadState", PrimitiveKind.STRING)

    /**
     * Loading is matched by type, so any data it carries is dropped and only "Loading" is written.
     */
    override fun serialize(encoder: Encoder, value: LoadState) = with(value) {
        when (this@with) {
            LoadState.Initialized -> "Initialized"
            is LoadState.Loading -> "Loading"
            LoadState.Loaded -> "Loaded"
            LoadState.Failed -> "Failed"
        }.let(encoder::encodeString)
    }

    override fun deserialize(decoder: Decoder): LoadState {
        throw NotImplementedError("Deserialization is not supported.")
    }
}
