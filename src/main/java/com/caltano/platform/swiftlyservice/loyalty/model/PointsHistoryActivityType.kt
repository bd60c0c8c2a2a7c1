/*
 * Enumerates the kinds of points-history activity. Each constant's value string equals its name,
 * and toString returns that string. The companion converts constants to and from it.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
public enum class PointsHistoryActivityType(public val `value`: kotlin.String) {

    InStorePurchase("InStorePurchase"),

    ChallengeCompleted("ChallengeCompleted"),

    SupportAdjustment("SupportAdjustment"),

    RewardPurchased("RewardPurchased"),

    PointsExpired("PointsExpired"),

    PointsCashout("PointsCashout"),

    ReceiptScanned("ReceiptScanned");

    override fun toString(): kotlin.String = value

    public companion object {

        /**
         * Any value that is not a constant of this enum, including null, yields null.
         */
        public fun encode(`value`: kotlin.Any?): kotlin.String? = (value as? PointsHistoryActivityType)?.let{ "$it" }

        public fun decode(`value`: kotlin.Any?): PointsHistoryActivityType? = value?.let {
              val normalizedValue = "$value".lowercase()

              // Matches the constant itself by identity, or its string case-insensitively, so
              // "receiptscanned" gives ReceiptScanned; unmatched text returns null.
              PointsHistoryActivityType.values().firstOrNull{ value === it || normalizedValue == "$it".lowercase()}
        }
    }
}
