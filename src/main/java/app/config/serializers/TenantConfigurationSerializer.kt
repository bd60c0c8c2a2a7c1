/*
 * Serializes TenantConfiguration through the private @Serializable class Fields, copying siteId,
 * bannerId and serviceEnvironment between the two in each direction.
 */
package app.config.serializers

import com.caltano.platform.framework.config.ServiceEnvironment
import com.caltano.platform.framework.config.TenantConfiguration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encodes a TenantConfiguration as an object of its three values, all of them required.
 */
object TenantConfigurationSerializer : KSerializer<TenantConfiguration> {
    /**
     * Fields compiles only because ServiceEnvironment is serializable, and ServiceEnvironment's
     * own serializer writes the nested serviceEnvironment value.
     */
    @Serializable
    private class Fields(val siteId: String, val bannerId: String, val serviceEnvironment: ServiceEnvironment)

    /**
     * The descriptor is the Fields structure renamed to TenantConfiguration, so it describes
     * exactly what serialize writes.
     */
    override val descriptor: SerialDescriptor =
        SerialDescriptor("TenantConfiguration", Fields.serializer().descriptor)

    override fun deserialize(decoder: Decoder): TenantConfiguration {
        val fields = decoder.decodeSerializableValue(Fields.serializer())
        return TenantConfiguration(fields.siteId, fields.bannerId, fields.serviceEnvironment)
    }

    override fun serialize(encoder: Encoder, value: TenantConfiguration) {
        encoder.encodeSerializableValue(
            Fields.serializer(),
            Fields(value.siteId, value.bannerId, value.serviceEnvironment)
        )
    }
}
