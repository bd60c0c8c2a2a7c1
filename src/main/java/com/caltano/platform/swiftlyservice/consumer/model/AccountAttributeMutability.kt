/*
 * Lists three mutability settings whose serialized names and string values equal the constant
 * names, with a companion that turns loosely typed input into a constant and back.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class AccountAttributeMutability(
  public val `value`: String
) {
  @SerialName(value = "MUTABLE")
  MUTABLE("MUTABLE"),
  @SerialName(value = "WRITE_ONCE")
  WRITE_ONCE("WRITE_ONCE"),
  @SerialName(value = "EXCLUDED")
  EXCLUDED("EXCLUDED");

  override fun toString(): String = `value`

  public companion object {
    public fun decode(input: Any?): AccountAttributeMutability? {
      if(input == null) return null
      val lv = input.toString().lowercase()
      // Matches by identity or by case-insensitive text, so "write_once" gives WRITE_ONCE; unknown
      // text gives null.
      return values().firstOrNull { input === it || lv == it.toString().lowercase() }
    }

    public fun encode(input: Any?): String? =
        when {
      // Only constants of this enum encode; any other input, strings included, gives null.
      input is AccountAttributeMutability -> input.toString()
      else -> null
    }
  }
}
