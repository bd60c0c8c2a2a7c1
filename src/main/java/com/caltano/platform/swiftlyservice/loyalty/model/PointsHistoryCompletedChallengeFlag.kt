/*
 * Enumerates challenge flags for points history, with Featured as the only constant. toString
 * returns the value string, and the companion converts to and from it.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
public enum class PointsHistoryCompletedChallengeFlag(public val `value`: kotlin.String) {

    Featured("Featured");

    override fun toString(): kotlin.String = value

    public companion object {

        public fun encode(`value`: kotlin.Any?): kotlin.String? = (value as? PointsHistoryCompletedChallengeFlag)?.let{ "$it" }

        public fun decode(`value`: kotlin.Any?): PointsHistoryCompletedChallengeFlag? = value?.let {
              val normalizedValue = "$value".lowercase()

              // Comparison ignores case, so "FEATURED" decodes to Featured; null or any other text
              // returns null.
              PointsHistoryCompletedChallengeFlag.values().firstOrNull{ value === it || normalizedValue == "$it".lowercase()}
        }
    }
}
