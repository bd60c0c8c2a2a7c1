package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * A US state (or DC) by its two-letter postal code, as the rebate and bonus-offer routes take it.
 */
@Serializable
public enum class UsStates(public val value: String) {
    AL("AL"),
    AK("AK"),
    AZ("AZ"),
    AR("AR"),
    CA("CA"),
    CO("CO"),
    CT("CT"),
    DE("DE"),
    DC("DC"),
    FL("FL"),
    GA("GA"),
    HI("HI"),
    ID("ID"),
    IL("IL"),
    IN("IN"),
    IA("IA"),
    KS("KS"),
    KY("KY"),
    LA("LA"),
    ME("ME"),
    MD("MD"),
    MA("MA"),
    MI("MI"),
    MN("MN"),
    MS("MS"),
    MO("MO"),
    MT("MT"),
    NE("NE"),
    NV("NV"),
    NH("NH"),
    NJ("NJ"),
    NM("NM"),
    NY("NY"),
    NC("NC"),
    ND("ND"),
    OH("OH"),
    OK("OK"),
    OR("OR"),
    PA("PA"),
    RI("RI"),
    SC("SC"),
    SD("SD"),
    TN("TN"),
    TX("TX"),
    UT("UT"),
    VT("VT"),
    VA("VA"),
    WA("WA"),
    WV("WV"),
    WI("WI"),
    WY("WY");

    override fun toString(): String = value

    public companion object {
        public fun encode(value: Any?): String? = (value as? UsStates)?.toString()

        /**
         * Matches a UsStates or its code ignoring case, so "ny" decodes to NY; unknown text or
         * null gives null.
         */
        public fun decode(value: Any?): UsStates? = value?.let {
            val str = value.toString().lowercase()
            values().firstOrNull { value == it || str == it.toString().lowercase() }
        }
    }
}
