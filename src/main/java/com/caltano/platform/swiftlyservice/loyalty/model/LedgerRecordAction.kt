/*
 * Marks a ledger record as CREDIT or DEBIT. Serial name, value and toString share one text, and
 * the companion converts loosely between that text and the constants.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class LedgerRecordAction(public val value: String) {
    @SerialName(value = "CREDIT")
    CREDIT("CREDIT"),
    @SerialName(value = "DEBIT")
    DEBIT("DEBIT");

    override fun toString(): String = value

    public companion object {
        // Matches the same instance or a case-insensitive string form.
        public fun decode(of: Any?): LedgerRecordAction? {
            if (of == null) return null
            val cmp = of.toString().lowercase()
            // Input is stringified first, so "Debit", or any object whose toString is "debit",
            // decodes to DEBIT; no match gives null.
            return LedgerRecordAction.values().firstOrNull { t -> if (of === t) return t else (t.toString().lowercase() == cmp) }
        }
        public fun encode(of: Any?): String? = if (of is LedgerRecordAction) of.toString() else null
    }
}
