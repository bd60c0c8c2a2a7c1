package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SearchFlag(val value: String) {
  /**
   * The serial names repeat value, so the JSON text and toString output stay identical.
   */
  @SerialName("enable-nextgen")
  enableMinusNextgen("enable-nextgen"),

  @SerialName("disable-managed")
  disableMinusManaged("disable-managed"),

  @SerialName("enable-debug")
  enableMinusDebug("enable-debug");

  override fun toString(): String = value

  companion object {
    /**
     * Converts the provided [value] into an enum value, or null if none matches.
     */
    fun decode(value: Any?): SearchFlag? {
      if (value == null) return null
      // Both sides are lowercased, so "Enable-Debug" decodes to enableMinusDebug; an unknown
      // string returns null.
      val value2 = value.toString().lowercase()
      return values().firstOrNull { mode ->
        // Equality by identity or lowercased string representation
        value == mode || value2 == mode.toString().lowercase()
      }
    }

    /**
     * Encodes the [SearchFlag] into a string if [value] is an enum value, otherwise returns null.
     */
    fun encode(value: Any?): String? {
      // Anything that is not a SearchFlag, including null, encodes to null.
      return if (value is SearchFlag) {
        value.toString()
      } else {
        null
      }
    }
  }
}
