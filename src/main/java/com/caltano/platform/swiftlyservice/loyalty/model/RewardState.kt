/*
 * Enumerates loyalty reward states, each serialized and printed as its own name. The companion's
 * decode and encode convert between arbitrary values and states, returning null when the input is
 * null or unmatched.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class RewardState(public val `value`: kotlin.String) {
    @SerialName(value = "Actionable")
    Actionable("Actionable"),

    @SerialName(value = "Issued")
    Issued("Issued"),

    @SerialName(value = "Redeemed")
    Redeemed("Redeemed"),

    @SerialName(value = "Expired")
    Expired("Expired"),

    @SerialName(value = "InsufficientPoints")
    InsufficientPoints("InsufficientPoints");

    public override fun toString(): kotlin.String = value

    public companion object {
        public fun decode(`value`: kotlin.Any?): RewardState? {
            if(value == null) return null
            val str = value.toString().lowercase()
            // Matches by identity or case-insensitively by name, so decode("issued") returns
            // Issued.
            return RewardState.values().firstOrNull { it -> it == value || it.toString().lowercase() == str }
        }
        public fun encode(`value`: kotlin.Any?): kotlin.String? = if(value is RewardState) "$value" else null
    }
}
