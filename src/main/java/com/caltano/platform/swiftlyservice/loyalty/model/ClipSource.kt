package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
* Source of the clip - indicates how the rebate was clipped
*
* Values: RECEIPT_SCAN, USER, ADMIN, AUTO
*/

@Serializable
@Suppress("EnumEntryName")
enum class ClipSource (val value: kotlin.String) {

    @SerialName(value = "RECEIPT_SCAN")
    RECEIPT_SCAN("RECEIPT_SCAN"),

    @SerialName(value = "USER")
    USER("USER"),

    @SerialName(value = "ADMIN")
    ADMIN("ADMIN"),

    @SerialName(value = "AUTO")
    AUTO("AUTO");

    /**
    * Override toString to make output easy to read
    * @suppress
    */
    override fun toString(): kotlin.String = value

    public companion object {
        /**
         * Matches the entry itself or any value whose text equals a name ignoring case, so "user"
         * gives USER; null or unmatched input gives null.
         */
        public fun decode(value: kotlin.Any?): ClipSource? = value?.let {
            val sample = it.toString().lowercase()
            values().firstOrNull { entry ->
                it == entry || sample == entry.toString().lowercase()
            }
        }
        /**
         * Anything that is not a ClipSource encodes to null.
         */
        public fun encode(value: kotlin.Any?): kotlin.String? = if (value is ClipSource) "$value" else null
    }
}
