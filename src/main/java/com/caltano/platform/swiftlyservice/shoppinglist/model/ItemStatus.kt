/*
 * Item status enum whose companion converts to and from plain values.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
enum class ItemStatus(private val value: String) {
    ACTIVE("ACTIVE"),
    COMPLETED("COMPLETED");

    fun getValue() = value

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?) = (data as? ItemStatus)?.toString()

        /**
         * Accepts an ItemStatus itself or any value whose toString matches case-insensitively, so
         * "completed" yields COMPLETED; null or no match yields null.
         */
        fun decode(data: Any?): ItemStatus? = data?.run {
            val mapped = toString().lowercase()
            values().firstOrNull {
                this == it || mapped == it.toString().lowercase()
            }
        }
    }
}
