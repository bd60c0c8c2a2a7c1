package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * The status of the challenge.
 *
 * Values: Available,Activated,Completed,Disabled,Expired
 */
@Serializable
enum class ChallengeStatus(val value: String) {
    /**
     * Each value equals its constant name, so decode(encode(x)) returns x.
     */
    Available("Available"),
    Activated("Activated"),
    Completed("Completed"),
    Disabled("Disabled"),
    Expired("Expired");

    /**
     * Override [toString()] to use the serialized value instead of the enum variable name.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Finds the [ChallengeStatus] whose value matches [name].toString(), ignoring case.
         *
         * @param name value to look up
         * @return the matching [ChallengeStatus] or null
         */
        fun decode(name: Any?): ChallengeStatus? {
            if(name == null) {
                return null
            }
            // Matches on toString(), which returns value, so "completed" or "COMPLETED" both give
            // Completed; unknown text gives null instead of throwing.
            return values().find { field -> field.toString().lowercase() == name.toString().lowercase() }
        }

        /**
         * Returns the value of [name] if it is a [ChallengeStatus].
         *
         * @param name value to encode
         * @return the value of the [ChallengeStatus] or null
         */
        fun encode(name: Any?): String? {
            // A plain String such as "Expired" is not a ChallengeStatus, so it encodes to null.
            return if(name is ChallengeStatus) name.toString() else null
        }
    }
}
