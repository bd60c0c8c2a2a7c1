/*
 * Serializable enum of two horizontal image placements whose string value is also its toString;
 * companion helpers convert loose input to a constant and a constant back to its string.
 */
package com.caltano.platform.swiftlyservice.federatedcontent.model

@kotlinx.serialization.Serializable
enum class ImageHorizontalAlignment(val value: kotlin.String) {

    Left(value = "Left"),

    Right(value = "Right");

    override fun toString(): kotlin.String = value

    companion object {
        fun decode(value: kotlin.Any?): com.caltano.platform.swiftlyservice.federatedcontent.model.ImageHorizontalAlignment? = value?.let {
            var of: com.caltano.platform.swiftlyservice.federatedcontent.model.ImageHorizontalAlignment? = null
            // Lowercasing both sides makes matching case-insensitive, so "LEFT" or "left" both
            // decode to Left, while null input returns null before any loop runs.
            val sourceVal = it.toString().lowercase()

            for (v in values()) {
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

        fun encode(value: kotlin.Any?): kotlin.String? = if (value is com.caltano.platform.swiftlyservice.federatedcontent.model.ImageHorizontalAlignment) {
            value.toString()
        } else {
            null
        }
    }
}
