/*
 * Serializable two-value enum whose string value doubles as its toString, with companion helpers
 * that convert loose input to a constant and a constant back to its string.
 */
package com.caltano.platform.swiftlyservice.federatedcontent.model

@kotlinx.serialization.Serializable
enum class ContentBlockSize(val value: kotlin.String) {

    M(value = "M"),

    L(value = "L");

    override fun toString(): kotlin.String = value

    companion object {
        fun decode(value: kotlin.Any?): com.caltano.platform.swiftlyservice.federatedcontent.model.ContentBlockSize? = value?.let {
            var of: com.caltano.platform.swiftlyservice.federatedcontent.model.ContentBlockSize? = null
            val sourceVal = it.toString().lowercase()

            for (v in values()) {
                // A constant passed in matches here directly; otherwise a case-insensitive string
                // match is tried, so "m" or "M" yields M, and unmatched input such as "XL" yields
                // null.
                if (value == v) {
                    of = v
                    break
                }
                val targetVal = v.toString().lowercase()
                if (sourceVal == targetVal) {
                    of = v
                    break
                }
            }

            of
        }

        fun encode(value: kotlin.Any?): kotlin.String? = if (value is com.caltano.platform.swiftlyservice.federatedcontent.model.ContentBlockSize) {
            value.toString()
        } else {
            null
        }
    }
}
