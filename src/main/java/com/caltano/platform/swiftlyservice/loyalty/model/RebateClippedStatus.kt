/*
 * Defines a rebate's clip status for a user as three constants, each printing as its wire string,
 * with companion helpers converting between constants and text.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Enum whose values denote the status of a Rebate with respect to the
 * User that requested it.
 */
@Serializable
public enum class RebateClippedStatus(public val value: String) {
    Available("Available"),
    Clipped("Clipped"),
    FullyRedeemed("FullyRedeemed"),

    ;
    override fun toString(): String = value

    public companion object {
        public fun encode(o: Any?): String? = if(o is RebateClippedStatus) o.toString() else null

        public fun decode(o: Any?): RebateClippedStatus? {
            if(o == null) return null
            // Matching ignores case, so "clipped" or "CLIPPED" decodes to Clipped; text that
            // matches no constant yields null.
            val oStr = o.toString().lowercase()
            return RebateClippedStatus.values().find { v ->
                when(o) {
                    is RebateClippedStatus -> o == v
                    else -> oStr == v.toString().lowercase()
                }
            }
        }
    }
}
