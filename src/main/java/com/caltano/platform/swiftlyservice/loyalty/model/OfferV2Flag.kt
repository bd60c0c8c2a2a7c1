package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
enum class OfferV2Flag(val value: String) {
    FEATURED("FEATURED")
    ;

    /**
     * Override [toString()] to return the [value] of the flag instead of the enum variable name.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: Any?): String? = if (data is OfferV2Flag) data.toString() else null

        /**
         * Returns a valid [OfferV2Flag] for [data], null otherwise.
         */
        fun decode(data: Any?): OfferV2Flag? {
          // Try to find a match by value.
          val normalizedData = data?.toString()?.lowercase()
          // Matches an OfferV2Flag instance or any input whose lowercase text equals a value, so
          // "featured" and "FEATURED" both give FEATURED.
          val resultByValue = entries.find { data == it || normalizedData == it.toString().lowercase() }
          if (resultByValue != null) {
            return resultByValue
          }

          // Null or unrecognised input returns null instead of throwing.
          return null
        }
    }
}
