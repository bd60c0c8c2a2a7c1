/*
 * Lists the device classes, each of which converts to its own name as a string, plus loose
 * conversion helpers.
 */
package com.caltano.platform.swiftlyservice.ads.model

/**
 * Values: PHONE, TABLET, DESKTOP
 */
@kotlinx.serialization.Serializable
enum class SwiftlyDeviceClass(val value: kotlin.String) {
    PHONE("PHONE"),
    TABLET("TABLET"),
    DESKTOP("DESKTOP");

    override fun toString(): kotlin.String = value

    companion object {
        fun encode(value: kotlin.Any?): kotlin.String? = if (value is SwiftlyDeviceClass) "$value" else null

        /**
         * Compares case-insensitively, so "tablet" yields TABLET; null or unmatched input yields
         * null.
         */
        fun decode(value: kotlin.Any?): SwiftlyDeviceClass? = SwiftlyDeviceClass.values().firstOrNull { value == it || value?.toString()?.lowercase() == it.toString().lowercase() }
    }
}
