package com.caltano.platform.swiftlyservice.productcatalog.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Is the screen display template
 *
 * Values: NewPrice,OnPromo,RegPrice,StackedNewPrice,Unavailable
 */
@Serializable
enum class Template(val value: kotlin.String) {

    /**
     * Serial names equal value, so JSON and toString use the same text.
     */
    @SerialName(value = "NewPrice")
    NewPrice("NewPrice"),

    @SerialName(value = "OnPromo")
    OnPromo("OnPromo"),

    @SerialName(value = "RegPrice")
    RegPrice("RegPrice"),

    @SerialName(value = "StackedNewPrice")
    StackedNewPrice("StackedNewPrice"),

    @SerialName(value = "Unavailable")
    Unavailable("Unavailable");

    /**
     * Returns [value] instead of the enum constant name.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is Template) "$data" else null

        /**
         * Returns a valid [Template] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): Template? = data?.let {
          // Matches either the constant itself or its value ignoring case, so "onpromo" and
          // "ONPROMO" both give OnPromo; any other input, and null, gives null.
          val normalizedData = "$it".lowercase()
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
