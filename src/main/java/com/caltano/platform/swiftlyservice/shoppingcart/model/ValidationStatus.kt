package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

/**
 * values: verified,partially_verified,unverified,invalid
 */
@Serializable
enum class ValidationStatus(val value: kotlin.String) {

    verified("verified"),

    partially_verified("partially_verified"),

    unverified("unverified"),

    invalid("invalid");

    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * the actual value defined in the API spec file.
     *
     * This solves a problem when the variable name and its value are different, and ensures that
     * the client sends the correct enum values to the server always.
     */
    override fun toString(): kotlin.String = value

    /**
     * Encoding and decoding both go through toString(), so they use the wire value rather than the
     * entry name.
     */
    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is ValidationStatus) "$data" else null
    
        /**
         * Returns a valid [ValidationStatus] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): ValidationStatus? = data?.let {
          // Matching ignores case, so "VERIFIED" or "Partially_Verified" decode to their entries.
          // Null input gives null.
          val normalizedData = "$it".lowercase()
          // The first match wins, and input matching no entry returns null rather than throwing.
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
