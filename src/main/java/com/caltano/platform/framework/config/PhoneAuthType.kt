/*
 * Closed set of phone auth types, serialized through a custom serializer; toString yields
 * "Default" or "Custom".
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.PhoneAuthTypeSerializer

@Serializable(with = PhoneAuthTypeSerializer::class)
sealed class PhoneAuthType {
    data object DefaultType : PhoneAuthType() {
        override fun toString() = "Default"
    }

    data object CustomType : PhoneAuthType() {
        override fun toString() = "Custom"
    }
}
