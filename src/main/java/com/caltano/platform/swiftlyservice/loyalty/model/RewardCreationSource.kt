/*
 * Lists the two sources a reward can be created from, Points and Challenge, each carrying a value
 * string matching its name that toString returns.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Suppress(
    "ConstructorParameterNaming",
    "EnumEntryName",
    "RemoveRedundantQualifierName",
    "UnusedPrivateProperty",
    "UnusedPrivateMember"
)
@Serializable
enum class RewardCreationSource(
    val value: kotlin.String
) {
    Points("Points"),
    Challenge("Challenge");

    override fun toString(): kotlin.String = value

    companion object {
        fun encode(value: Any?): kotlin.String? = if (value is RewardCreationSource) "$value" else null

        /**
         * Compares case-insensitively, so "points" or "POINTS" gives Points, as does the entry
         * itself; null or an unknown string gives null.
         */
        fun decode(value: Any?): RewardCreationSource? = value?.let {
            val str = it.toString().lowercase()
            RewardCreationSource.entries.find { f ->
                it == f || str == "${f}".lowercase()
            }
        }
    }
}
