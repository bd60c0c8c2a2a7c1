/*
 * Serializes PackageConfiguration through the private @Serializable class Fields: deserialize
 * reads a Fields and copies its six values into a PackageConfiguration, and serialize copies them
 * the other way. The generated Fields serializer does all the format work, so the keys written are
 * the Fields property names.
 */
package app.config.serializers

import com.caltano.platform.framework.config.PackageConfiguration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encodes a PackageConfiguration as an object of its values; all but appStoreId are required.
 */
object PackageConfigurationSerializer : KSerializer<PackageConfiguration> {
    /**
     * A missing appStoreId key decodes as null because of its default. Any other missing key makes
     * decoding fail.
     */
    @Serializable
    private class Fields(
        val appName: String,
        val appId: String,
        val versionString: String,
        val versionCode: Int,
        val isInternalBuild: Boolean,
        val appStoreId: String? = null,
    )

    override val descriptor: SerialDescriptor =
        SerialDescriptor("PackageConfiguration", Fields.serializer().descriptor)

    override fun deserialize(decoder: Decoder): PackageConfiguration {
        val fields = decoder.decodeSerializableValue(Fields.serializer())
        /**
         * The arguments are positional, so they must follow the constructor's parameter order.
         */
        return PackageConfiguration(
            fields.appName, fields.appId, fields.versionString, fields.versionCode, fields.isInternalBuild, fields.appStoreId
        )
    }

    override fun serialize(encoder: Encoder, value: PackageConfiguration) {
        encoder.encodeSerializableValue(
            Fields.serializer(),
            Fields(value.appName, value.appId, value.versionString, value.versionCode, value.isInternalBuild, value.appStoreId)
        )
    }
}
