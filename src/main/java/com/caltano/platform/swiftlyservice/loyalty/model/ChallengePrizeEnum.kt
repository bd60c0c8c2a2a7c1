/*
 * Serializable enum of two prize kinds, whose serial names and string forms both equal their
 * value; its companion turns values into strings and back.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: Reward,Points
 */

@Serializable
enum class ChallengePrizeEnum(val value: kotlin.String) {

    @SerialName(value = "Reward")
    Reward("Reward"),

    @SerialName(value = "Points")
    Points("Points");
    /**
     * Returns value, which encode outputs and decode compares against.
     */
    override fun toString(): kotlin.String {
        return value
    }
    companion object {
        /**
         * Only enum instances encode; null or any other type gives null.
         */
        fun encode(value: kotlin.Any?): kotlin.String? = if (value is ChallengePrizeEnum) "$value" else null

        // Matches any non-null value by its case-insensitive string form
        fun decode(value: kotlin.Any?): ChallengePrizeEnum? = null
            ?: value?.toString()?.let {
                // For example, "POINTS" lowercases to "points" and matches Points; an unmatched
                // string gives null.
                it.lowercase().let { lowercasedValue ->
                    ChallengePrizeEnum.values().firstOrNull { it.toString().lowercase() == lowercasedValue }
                }
            }
            ?: (value as? ChallengePrizeEnum)
    }

}
