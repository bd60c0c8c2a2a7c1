/*
 * Lists the substatus reasons a receipt scan can carry, each serialized by its string value, with
 * companion helpers converting between arbitrary values and constants.
 */
package com.caltano.platform.swiftlyservice.bralevo.model

import kotlinx.serialization.Serializable

/**
* Substatus reason for receipt scan.
*
* Values: DUPLICATED_SCAN,BLURRY_IMAGE,PROVIDER_INSUFFICIENT_INFORMATION,PROVIDER_HTTP_ERROR,PROVIDER_ERROR,UNEXPECTED_EXCEPTION,DAILY_USER_SCAN_LIMIT_REACHED,NON_PARTICIPATING_STORE,CHANNEL_NOT_ENABLED,TLOG_GENERATION_ERROR,NON_US_STATE_IN_RECEIPT,OUTSIDE_SCAN_WINDOW,NO_ELIGIBLE_ITEMS,NO_ELIGIBLE_STATE
*/

@Serializable
public enum class BraleVoSubstatus(public val value: String) {
    DUPLICATED_SCAN("DUPLICATED_SCAN"),
    BLURRY_IMAGE("BLURRY_IMAGE"),
    PROVIDER_INSUFFICIENT_INFORMATION("PROVIDER_INSUFFICIENT_INFORMATION"),
    PROVIDER_HTTP_ERROR("PROVIDER_HTTP_ERROR"),
    PROVIDER_ERROR("PROVIDER_ERROR"),
    UNEXPECTED_EXCEPTION("UNEXPECTED_EXCEPTION"),
    DAILY_USER_SCAN_LIMIT_REACHED("DAILY_USER_SCAN_LIMIT_REACHED"),
    NON_PARTICIPATING_STORE("NON_PARTICIPATING_STORE"),
    CHANNEL_NOT_ENABLED("CHANNEL_NOT_ENABLED"),
    TLOG_GENERATION_ERROR("TLOG_GENERATION_ERROR"),
    NON_US_STATE_IN_RECEIPT("NON_US_STATE_IN_RECEIPT"),
    OUTSIDE_SCAN_WINDOW("OUTSIDE_SCAN_WINDOW"),
    NO_ELIGIBLE_ITEMS("NO_ELIGIBLE_ITEMS"),
    NO_ELIGIBLE_STATE("NO_ELIGIBLE_STATE");

    /**
     * Returning value makes decode compare against the wire string; for every constant shown here
     * it equals the constant name.
     */
    override fun toString(): String = value

    public companion object {
        /**
         * Anything that is not already a BraleVoSubstatus, including a matching string, yields
         * null rather than being validated.
         */
        public fun encode(value: Any?): String? = when (value) {
            is BraleVoSubstatus -> value.toString()
            else -> null
        }

        public fun decode(value: Any?): BraleVoSubstatus? = when {
            value == null -> null
            else -> {
                val str = value.toString().lowercase()
                // Matches the instance itself or its string form ignoring case, e.g.
                // "blurry_image" gives BLURRY_IMAGE, while an unrecognized string gives null.
                values().firstOrNull { value == it || str == it.toString().lowercase() }
            }
        }
    }
}
