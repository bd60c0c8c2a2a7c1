/*
 * Lists the reasons a loyalty redemption can be rejected. Each entry carries a value string
 * identical to its name, and toString returns that string. The companion encode and decode convert
 * between entries and strings for callers that hold loosely typed values.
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
enum class RedemptionRejectionReason(
    val value: kotlin.String
) {
    BASKET_NOT_MET("BASKET_NOT_MET"),
    CAMPAIGN_NO_LONGER_ACTIVE("CAMPAIGN_NO_LONGER_ACTIVE"),
    DUPLICATE_ADJUDICATION("DUPLICATE_ADJUDICATION"),
    DUPLICATE_RECEIPT_SUBMISSION("DUPLICATE_RECEIPT_SUBMISSION"),
    FRAUDULENT("FRAUDULENT"),
    HOUSEHOLD_LIMIT_REACHED("HOUSEHOLD_LIMIT_REACHED"),
    INVALID_RECEIPT("INVALID_RECEIPT"),
    INVALID_STATE_FOR_REBATE("INVALID_STATE_FOR_REBATE"),
    MINIMUM_SPEND_NOT_MET("MINIMUM_SPEND_NOT_MET"),
    OFFER_NOT_CLIPPED("OFFER_NOT_CLIPPED"),
    OTHER("OTHER"),
    RECEIPT_IMAGE_UNCLEAR("RECEIPT_IMAGE_UNCLEAR"),
    WRONG_PRODUCTS_PURCHASED("WRONG_PRODUCTS_PURCHASED"),
    WRONG_QUANTITY_PURCHASED("WRONG_QUANTITY_PURCHASED");

    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Returns the entry's string only when given a RedemptionRejectionReason; any other input,
         * including null or a plain string, yields null.
         */
        fun encode(value: Any?): kotlin.String? = if (value is RedemptionRejectionReason) "$value" else null

        /**
         * Matches either the entry itself or its string ignoring case, so both "fraudulent" and
         * FRAUDULENT give FRAUDULENT; null or an unmatched value gives null.
         */
        fun decode(value: Any?): RedemptionRejectionReason? = value?.let {
            val str = it.toString().lowercase()
            RedemptionRejectionReason.entries.find { f ->
                it == f || str == "${f}".lowercase()
            }
        }
    }
}
