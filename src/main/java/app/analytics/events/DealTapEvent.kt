/*
 * Builds the deal_tap analytics event from a deal id and two optional fields, collecting them into
 * a string property map.
 */
package app.analytics.events

data class DealTapEvent(
    private val dealId: String,
    private val alternateTenantLoyaltyId: String? = null,
    private val flagType: String? = null
) : AnalyticsEvent(
    "deal_tap",
    mutableMapOf<String, String>().apply {
        put("dealId", dealId)
        /**
         * Each optional key is added only when its value is non-null, so the map never holds
         * nulls.
         */
        alternateTenantLoyaltyId?.let { put("alternateTenantLoyaltyId", it) }
        flagType?.let { put("flagType", it) }
    }
) {
    override fun toString(): String =
        "DealTap(dealId=$dealId, alternateTenantLoyaltyId=$alternateTenantLoyaltyId, flagType=$flagType)"
}
