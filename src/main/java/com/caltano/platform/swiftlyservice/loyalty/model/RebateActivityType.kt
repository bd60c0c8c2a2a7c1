/*
 * Lists the kinds of rebate activity. Each constant serializes under, and prints as, the same text
 * it carries in value, so encode and decode work on that text.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: RECEIPT_SCAN,TLOG,MANUAL_ADJUSTMENT,GOODWILL,OTHER
 */
@Serializable
enum class RebateActivityType (val value: String) {

    @SerialName(value = "RECEIPT_SCAN")
    RECEIPT_SCAN("RECEIPT_SCAN"),

    @SerialName(value = "TLOG")
    TLOG("TLOG"),

    @SerialName(value = "MANUAL_ADJUSTMENT")
    MANUAL_ADJUSTMENT("MANUAL_ADJUSTMENT"),

    @SerialName(value = "GOODWILL")
    GOODWILL("GOODWILL"),

    @SerialName(value = "OTHER")
    OTHER("OTHER");

    override fun toString(): String = value

    companion object {
        fun encode(value: kotlin.Any?): kotlin.String? = if (value is RebateActivityType) "$value" else null

        /**
         * Accepts a constant itself or anything whose text matches a constant ignoring case, so
         * "tlog" gives TLOG. Input that matches nothing gives null, not OTHER.
         */
        fun decode(value: kotlin.Any?): RebateActivityType? = when (value) {
            null -> null
            else -> values().firstOrNull { value == it || value.toString().lowercase() == "$it".lowercase() }
        }
    }
}
