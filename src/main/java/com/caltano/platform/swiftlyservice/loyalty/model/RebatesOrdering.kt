/*
 * Names the two sort orders a set of rebates can be requested in, with helpers converting
 * constants to their string values and back.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Enum whose values denote the way a certain set of Rebates are to
 * be sorted.
 */
@Serializable
public enum class RebatesOrdering(public val value: String) {
    EXPIRATION_DATE("EXPIRATION_DATE"),
    FEATURED_FIRST("FEATURED_FIRST"),

    ;
    override fun toString(): String = value

    public companion object {
        public fun encode(o: Any?): String? = if(o is RebatesOrdering) o.toString() else null

        public fun decode(o: Any?): RebatesOrdering? {
            if(o == null) return null
            // Lowercasing both sides lets "featured_first" decode to FEATURED_FIRST; an enum
            // instance is matched by equality instead, and no match returns null.
            val oStr = o.toString().lowercase()
            return RebatesOrdering.values().find { v ->
                when(o) {
                    is RebatesOrdering -> o == v
                    else -> oStr == v.toString().lowercase()
                }
            }
        }
    }
}
