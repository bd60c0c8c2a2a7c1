/*
 * Serializable enum of JSON node kinds whose toString returns its value string, which matches the
 * constant name.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
enum class JsonNodeType(val value: String) {
    ARRAY("ARRAY"),
    BINARY("BINARY"),
    BOOLEAN("BOOLEAN"),
    MISSING("MISSING"),
    NULL("NULL"),
    NUMBER("NUMBER"),
    OBJECT("OBJECT"),
    POJO("POJO"),
    STRING("STRING");

    override fun toString(): String = value
    companion object {
        /**
         * Compares the lowercased o.toString() with each lowercased value, so "number" or "Number"
         * yields NUMBER; null or unmatched input yields null.
         */
        fun decode(o: Any?): JsonNodeType? = (o?.toString()?.lowercase())?.let { memo -> JsonNodeType.values().firstOrNull { memo == it.toString().lowercase() || o == it } }
        fun encode(o: Any?): String? = if (o is JsonNodeType) o.toString() else null
    }
}
