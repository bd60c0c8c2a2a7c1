/*
 * Serializes PlatformConfiguration through a private surrogate class with the same two fields. The
 * data on the wire is laid out as the surrogate's generated serializer writes it.
 */
package serialization

import app.config.Platform
import com.caltano.platform.framework.config.PlatformConfiguration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encodes a PlatformConfiguration as an object of its two values, both required.
 */
object PlatformConfigurationSerializer : KSerializer<PlatformConfiguration> {
    @Serializable
    private class Fields(val platform: Platform, val osVersion: String)

    /**
     * Reuses the surrogate's structure under the PlatformConfiguration serial name.
     */
    override val descriptor: SerialDescriptor =
        SerialDescriptor("PlatformConfiguration", Fields.serializer().descriptor)

    override fun deserialize(decoder: Decoder): PlatformConfiguration {
        /**
         * Decoding fails here if platform or osVersion is missing, since neither surrogate field
         * has a default.
         */
        val fields = decoder.decodeSerializableValue(Fields.serializer())
        return PlatformConfiguration(fields.platform, fields.osVersion)
    }

    override fun serialize(encoder: Encoder, value: PlatformConfiguration) {
        // Copies the two values into a new surrogate, so exactly those two fields are written.
        encoder.encodeSerializableValue(Fields.serializer(), Fields(value.platform, value.osVersion))
    }
}
