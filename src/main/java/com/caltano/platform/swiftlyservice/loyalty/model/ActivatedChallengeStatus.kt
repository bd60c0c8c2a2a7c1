/*
 * Converts challenge statuses to and from text; decode and encode both go through the overridden
 * toString, so each constant reads and writes as its value string.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
enum class ActivatedChallengeStatus(val value: String){
    Activated("Activated"),
    Complete("Complete"),
    Incomplete("Incomplete");
    companion object {

        fun decode(o: Any?): ActivatedChallengeStatus? {
            return if (o != null) {
                val target = o.toString().lowercase(java.util.Locale.ROOT)
                // Matches the constant itself or text equal to a value ignoring case, so
                // "COMPLETE" yields Complete; anything else yields null.
                enumValues<ActivatedChallengeStatus>().firstOrNull { enum ->
                    o == enum || target == enum.toString().lowercase(java.util.Locale.ROOT)
                }
            } else null
        }

        fun encode(o: Any?): kotlin.String? {
            return if (o is ActivatedChallengeStatus) {
                o.toString()
            } else {
                null
            }
        }
    }

    override fun toString(): kotlin.String {
        return value.toString()
    }
}
