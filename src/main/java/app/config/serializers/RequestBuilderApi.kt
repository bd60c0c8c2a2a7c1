/*
 * Serializes ServiceEnvironmentConfiguration through the private @Serializable class Fields.
 * deserialize reads a Fields and passes its five strings to the configuration's constructor, and
 * serialize builds a Fields from the configuration's properties. The descriptor reuses the Fields
 * structure under the serial name ServiceEnvironmentConfiguration.
 */
package app.config.serializers

import com.caltano.platform.framework.config.ServiceEnvironmentConfiguration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encodes a ServiceEnvironmentConfiguration as an object of its five strings, all of them required.
 */
object RequestBuilderApi : KSerializer<ServiceEnvironmentConfiguration> {
    @Serializable
    private class Fields(
        val baseUrl: String,
        val adsBaseUrl: String,
        val analyticsBaseUrl: String,
        val type: String,
        val staticContentBaseUrl: String,
    )

    override val descriptor: SerialDescriptor =
        SerialDescriptor("ServiceEnvironmentConfiguration", Fields.serializer().descriptor)

    override fun deserialize(decoder: Decoder): ServiceEnvironmentConfiguration {
        val fields = decoder.decodeSerializableValue(Fields.serializer())
        /**
         * The arguments are positional and all five are Strings, so a change of order would still
         * compile but would put URLs under the wrong keys.
         */
        return ServiceEnvironmentConfiguration(
            fields.baseUrl, fields.adsBaseUrl, fields.analyticsBaseUrl, fields.type, fields.staticContentBaseUrl
        )
    }

    override fun serialize(encoder: Encoder, value: ServiceEnvironmentConfiguration) {
        encoder.encodeSerializableValue(
            Fields.serializer(),
            Fields(value.baseUrl, value.adsBaseUrl, value.analyticsBaseUrl, value.type, value.staticContentBaseUrl)
        )
    }
}
