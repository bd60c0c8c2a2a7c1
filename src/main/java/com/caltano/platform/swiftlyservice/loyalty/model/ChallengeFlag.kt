/*
 * Serializable one-member flag enum; toString returns its value and companion helpers convert to
 * and from strings.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
enum class ChallengeFlag(val value: String) {
  Featured("Featured");

  override fun toString(): String = value

  companion object {
    fun encode(obj: Any?): String? = (obj as? ChallengeFlag)?.toString()
    fun decode(obj: Any?): ChallengeFlag? = obj?.let {
      val str = obj.toString().lowercase()
      // Any casing, such as "FEATURED", decodes to Featured; others give null.
      values().find { obj == it || str == it.toString().lowercase() }
    }
  }
}
