/*
 * Lists the internal availability states of a rebate (Draft, Published and Archived), each
 * printing as its own wire string so that encode and toString agree.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Enum whose values denote the possible internal states of Rebate
 * availabilty.
 */
@Serializable
public enum class RebateState(public val value: String) {
    Draft("Draft"),
    Published("Published"),
    Archived("Archived"),

    ;
    override fun toString(): String = value

    public companion object {
        /**
         * Any input that is not a RebateState, including a String, encodes to null rather than
         * being passed through.
         */
        public fun encode(o: Any?): String? = if(o is RebateState) o.toString() else null

        public fun decode(o: Any?): RebateState? {
            if(o == null) return null
            val oStr = o.toString().lowercase()
            return RebateState.values().find { v ->
                when(o) {
                    is RebateState -> o == v
                    else -> oStr == v.toString().lowercase()
                }
            }
        }
    }
}
