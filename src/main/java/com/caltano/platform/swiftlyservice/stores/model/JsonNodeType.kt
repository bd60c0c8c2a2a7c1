package com.caltano.platform.swiftlyservice.stores.model

import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * Values: ARRAY,BINARY,BOOLEAN,MISSING,NULL,NUMBER,OBJECT,POJO,STRING
 */

@Serializable
enum class JsonNodeType(val value: String) {

    /**
     * Each value equals its constant name, so value-based and name-based lookups agree.
     */
    ARRAY("ARRAY"),
    BINARY("BINARY"),
    BOOLEAN("BOOLEAN"),
    MISSING("MISSING"),
    NULL("NULL"),
    NUMBER("NUMBER"),
    OBJECT("OBJECT"),
    POJO("POJO"),
    STRING("STRING");

    /**
     * Returns [value] instead of the enum constant name.
     */
    override fun toString(): String = value

    companion object {
        fun encode(value: Any?): String? = if (value is JsonNodeType) value.toString() else null

        /**
         * Converts the provided value to a [JsonNodeType] by identity or case-insensitive
         * match of its string form, null otherwise.
         */
        fun decode(value: Any?): JsonNodeType? {
            if (value != null) {
                val lower = value.toString().lowercase(Locale.ROOT)
                for (entry in values()) {
                    // A JsonNodeType instance passed in returns itself without any string
                    // comparison.
                    if (value === entry) {
                        return entry
                    }
                    // The string "null" decodes to NULL, while a null argument returns null.
                    if (lower == entry.toString().lowercase(Locale.ROOT)) {
                        return entry
                    }
                }
            }
            return null
        }
    }
}
