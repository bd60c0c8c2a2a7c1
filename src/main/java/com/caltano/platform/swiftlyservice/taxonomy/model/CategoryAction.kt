/*
 * Serializable enum of the two category actions, NAV and LINK, whose serial name, value and
 * toString are identical; decode matches an object by identity or case-insensitive text and
 * returns null when nothing matches, while encode returns the text for CategoryAction values.
 */
package com.caltano.platform.swiftlyservice.taxonomy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CategoryAction(val value: String) {

    @SerialName(value = "NAV") NAV("NAV"), @SerialName(value = "LINK") LINK("LINK");

    override fun toString(): String = value

    companion object {
        fun decode(o: Any?) : CategoryAction? {
            if (o != null) {
                val oString = o.toString().lowercase()
                for (e in CategoryAction.values()) {
                    if (o === e) {
                        return e
                    }
                    if (oString == e.toString().lowercase()) {
                        return e
                    }
                }
            }
            return null
        }
        /**
         * Any other type, including a plain "NAV" string, encodes to null.
         */
        fun encode(o: Any?) : String? = if (o is CategoryAction) "$o" else null
    }
}
