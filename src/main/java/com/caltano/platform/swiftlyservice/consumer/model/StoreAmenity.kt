/*
 * Lists store amenity codes, each printing as its own value string; the companion converts loosely
 * between arbitrary objects and these constants.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
enum class StoreAmenity(val value: String) {
  RED_BOX("RED_BOX"),

  HELIUM("HELIUM"),

  ICE("ICE"),

  TOBACCO("TOBACCO"),

  ALCOHOL("ALCOHOL"),

  FROZEN("FROZEN"),

  BILLPAY("BILLPAY"),

  ATM("ATM"),

  WATER("WATER"),

  EBT("EBT"),

  WIC("WIC"),

  PROPANE("PROPANE"),

  BEER_WINE("BEER_WINE"),

  PRODUCE("PRODUCE"),

  DELIVERY("DELIVERY"),

  SEASONAL("SEASONAL"),

  WALLS("WALLS"),

  AUTOMATIC_DOORS("AUTOMATIC_DOORS"),

  FLOORS("FLOORS"),

  FLUORESCENT_LIGHTS("FLUORESCENT_LIGHTS"),

  ELEVATOR_MUSIC("ELEVATOR_MUSIC");

  override fun toString(): String = value
  companion object {
    /**
     * Matches by identity, else by case-insensitive toString, so "ice" yields ICE; null or no
     * match returns null.
     */
    fun decode(o: Any?): StoreAmenity? {
      if (o != null) {
        val s = o.toString().lowercase()
        for (v in StoreAmenity.values()) {
          if (o === v) return v
          val t = v.toString().lowercase()
          if (s == t) return v
        }
      }
      return null
    }

    /**
     * Non-amenity input gives null rather than throwing.
     */
    fun encode(o: Any?): String? = (o as? StoreAmenity)?.toString()
  }
}
