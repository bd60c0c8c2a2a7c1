/*
 * Kinds of facet, either a value filter or a flag, with string encode and decode helpers.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
public enum class FacetType(val value: String) {
    ValueFilter("ValueFilter"),
    Flag("Flag");

    override fun toString(): String = value

    companion object {
        public fun encode(obj: Any?): String? = if (obj is FacetType) obj.toString() else null

        public fun decode(obj: Any?): FacetType? = when (obj) {
            null -> null
            else -> {
                val string = obj.toString().lowercase()
                // Compares the constant itself first, then lowercased text, so "FLAG" and "flag"
                // both decode to Flag.
                values().find { it == obj || it.toString().lowercase() == string }
            }
        }
    }
}
