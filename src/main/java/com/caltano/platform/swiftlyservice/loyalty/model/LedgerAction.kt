/*
 * Serializable enum of ledger action kinds, each value string identical to its constant name.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
enum class LedgerAction(val value: String) {
    Adjudicated("Adjudicated"),
    Cashout("Cashout"),
    CashoutFail("CashoutFail"),
    CashoutCompletion("CashoutCompletion"),
    Admin("Admin");

    override fun toString(): String = value
    companion object {
        /**
         * Matches case-insensitively on value, so "cashoutfail" or "CASHOUTFAIL" both yield
         * CashoutFail; null or unknown input yields null.
         */
        fun decode(o: Any?): LedgerAction? = (o?.toString()?.lowercase())?.let { memo -> LedgerAction.values().firstOrNull { memo == it.toString().lowercase() || o == it } }
        /**
         * Anything not a LedgerAction, including null, encodes to null.
         */
        fun encode(o: Any?): String? = if (o is LedgerAction) o.toString() else null
    }
}
