/*
 * Serializable enum whose toString is its string value, with companion helpers converting to and
 * from that string.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
enum class CategoryMappingStatus(val value: String) {
  UNCATEGORIZED("UNCATEGORIZED"),
  AUTOMATIC("AUTOMATIC"),
  MANUAL("MANUAL");

  override fun toString(): String = value

  companion object {
    fun encode(obj: Any?): String? = (obj as? CategoryMappingStatus)?.toString()
    fun decode(obj: Any?): CategoryMappingStatus? = obj?.let {
      val str = obj.toString().lowercase()
      // Case-insensitive: "manual" decodes to MANUAL; unmatched input gives null.
      values().find { obj == it || str == it.toString().lowercase() }
    }
  }
}
