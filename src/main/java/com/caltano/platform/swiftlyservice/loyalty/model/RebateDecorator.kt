package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Enum whose values are designed to be used to decorate certain
 * aspects of a given Rebate.
 * These values are useful in emphasizing some aspect of a given
 * Rebate.
 */
@Serializable
public enum class RebateDecorator(public val value: String) {
    None("None"),
    Featured("Featured"),
    ExpiringSoon("ExpiringSoon"),
    New("New"),

    ;
    override fun toString(): String = value

    public companion object {
        public fun encode(o: Any?): String? = if(o is RebateDecorator) o.toString() else null

        /**
         * Null or unknown input yields null; a RebateDecorator argument is matched by identity.
         */
        public fun decode(o: Any?): RebateDecorator? {
            if(o == null) return null
            // lowercase() ignores the device locale, so "EXPIRINGSOON" and "expiringsoon" both map
            // to ExpiringSoon.
            val oStr = o.toString().lowercase()
            return RebateDecorator.values().find { v ->
                when(o) {
                    is RebateDecorator -> o == v
                    else -> oStr == v.toString().lowercase()
                }
            }
        }
    }
}
