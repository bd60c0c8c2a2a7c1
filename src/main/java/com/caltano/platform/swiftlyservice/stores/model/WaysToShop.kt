/*
 * Serializable enum of shopping modes in which each constant's serial name, value and toString are
 * the same text. decode turns any object into a constant, either by identity or by matching its
 * toString without regard to case, and returns null otherwise; encode does the reverse for
 * WaysToShop values only.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class WaysToShop(val value: String) {

    @SerialName(value = "IN_STORE") IN_STORE("IN_STORE"), @SerialName(value = "DELIVERY") DELIVERY("DELIVERY"), @SerialName(value = "PICKUP_CURBSIDE") PICKUP_CURBSIDE("PICKUP_CURBSIDE"), @SerialName(value = "PICKUP_IN_STORE") PICKUP_IN_STORE("PICKUP_IN_STORE"), @SerialName(value = "MADE_TO_ORDER") MADE_TO_ORDER(
        "MADE_TO_ORDER"
    );

    override fun toString(): String = value

    companion object {
        fun decode(o: Any?) : WaysToShop? {
            if (o != null) {
                val oString = o.toString().lowercase()
                for (e in WaysToShop.values()) {
                    if (o === e) {
                        return e
                    }
                    // Because both sides are lowercased, "delivery" or "Delivery" both yield
                    // DELIVERY.
                    if (oString == e.toString().lowercase()) {
                        return e
                    }
                }
            }
            return null
        }
        fun encode(o: Any?) : String? = if (o is WaysToShop) "$o" else null
    }
}
