/*
 * Enumerates the kinds of ledger event. Each constant serializes under its own name and carries
 * that same text as value, which toString returns. The companion uses that text to convert between
 * strings and constants.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class LedgerEventType(public val value: String) {
    @SerialName(value = "STORE_PURCHASE")
    STORE_PURCHASE("STORE_PURCHASE"),
    @SerialName(value = "REWARD_ACTIVATION")
    REWARD_ACTIVATION("REWARD_ACTIVATION"),
    @SerialName(value = "ADMIN_ADJUSTMENT")
    ADMIN_ADJUSTMENT("ADMIN_ADJUSTMENT"),
    @SerialName(value = "CHALLENGE_COMPLETED")
    CHALLENGE_COMPLETED("CHALLENGE_COMPLETED");

    override fun toString(): String = value

    public companion object {
        // Matches the same instance or a case-insensitive string form.
        public fun decode(of: Any?): LedgerEventType? {
            if (of == null) return null
            val cmp = of.toString().lowercase()
            // A matching instance returns straight from decode. Other input compares lowercased,
            // so "store_purchase" yields STORE_PURCHASE and unmatched input yields null.
            return LedgerEventType.values().firstOrNull { t -> if (of === t) return t else (t.toString().lowercase() == cmp) }
        }
        /**
         * Only enum instances encode; anything else, even a matching string, gives null.
         */
        public fun encode(of: Any?): String? = if (of is LedgerEventType) of.toString() else null
    }
}
