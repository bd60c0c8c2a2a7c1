package com.caltano.platform.swiftlyservice.taxonomy.model

import kotlinx.serialization.Serializable

@Serializable
enum class RetailerCategoryDisplayIntent(val value: String) {
    HIDE_EMPTY("HIDE_EMPTY"),
    SHOW_ALWAYS("SHOW_ALWAYS");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Converts the provided [data] to a [String], or returns null if it is not a [RetailerCategoryDisplayIntent].
         */
        fun encode(data: Any?): String? {
            // A plain string such as "HIDE_EMPTY" is not an enum constant, so it encodes to null.
            return if (data is RetailerCategoryDisplayIntent) data.toString() else null
        }

        /**
         * Converts the provided [data] to a [RetailerCategoryDisplayIntent] enum type.
         */
        fun decode(data: Any?): RetailerCategoryDisplayIntent? {
            return when {
                data != null -> {
                    val stringData = data.toString().lowercase()
                    RetailerCategoryDisplayIntent.values().find {
                        // Accepts the constant itself or anything whose toString matches a value
                        // ignoring case: "show_always" decodes to SHOW_ALWAYS, and unknown text
                        // decodes to null.
                        data == it || stringData == it.toString().lowercase()
                    }
                }
                else -> null
            }
        }
    }
}
