/*
 * Turns the decoded "type" string back into a PhoneAuthType, and decoding never fails on the
 * value: "Default" and "Custom" pick their variants, and any other string is logged and replaced
 * by the phone auth type from the default authentication configuration.
 */
package app.config.serializers

import app.core.getLogger
import com.caltano.platform.framework.config.AuthenticationConfiguration
import com.caltano.platform.framework.config.PhoneAuthType

object PhoneAuthTypeSerializer : StringBasedSerializer<PhoneAuthType>("PhoneAuthType") {
    override fun parseValue(value: String): PhoneAuthType = when (value) {
        "Default" -> PhoneAuthType.DefaultType
        "Custom" -> PhoneAuthType.CustomType
        else -> run {
            // An empty string also ends up here, since the base class passes "" when no "type"
            // element was read.
            val default = AuthenticationConfiguration.createDefault().phoneAuthConfiguration.phoneAuthType
            getLogger().e { "Unknown PhoneAuthType type: $value, falling back to default" }

            default
        }
    }
}
