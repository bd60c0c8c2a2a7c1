/*
 * Carousel randomization styles, each holding a string value that toString returns; decode turns
 * any object into a style or null, and encode turns a style back into its string.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
public enum class CarouselRandomizationStyle(public val value: String) {
  FIXED("FIXED"),
  RANDOM("RANDOM"),
  LAST_FIXED("LAST_FIXED");

  override fun toString(): String = value

  public companion object {
    public fun decode(obj: Any?): CarouselRandomizationStyle? {
      if (obj == null) {
          return null
      }
      val decodeValue = obj.toString().lowercase(Locale.ROOT)
      // A style matches if it is the object itself or if its value matches case-insensitively, so
      // "last_fixed" yields LAST_FIXED; a string that matches nothing yields null.
      return values().firstOrNull {
        (it == obj) || (it.toString().lowercase(Locale.ROOT) == decodeValue)
      }
    }

    /**
     * Any input that is not a style, including a plain string such as "RANDOM", gives null.
     */
    public fun encode(obj: Any?): String? = if (obj is CarouselRandomizationStyle) {
      obj.toString()
    } else {
      null
    }
  }
}
