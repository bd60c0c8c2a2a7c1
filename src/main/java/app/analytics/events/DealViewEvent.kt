/*
 * Turns a deal view into the deal_view analytics event, carrying the deal id and any optional
 * fields that are present.
 */
package app.analytics.events

data class DealViewEvent(
    private val dealId: String,
    private val alternateTenantLoyaltyId: String? = null,
    private val flagType: String? = null
) : AnalyticsEvent(
    "deal_view",
    mutableMapOf<String, String>().apply {
        put("dealId", dealId)
        /**
         * Null values are skipped here, so the key is missing from the map rather than stored
         * empty.
         */
        alternateTenantLoyaltyId?.let { put("alternateTenantLoyaltyId", it) }
        flagType?.let { put("flagType", it) }
    }
) {
    override fun toString(): String =
        "DealView(dealId=$dealId, alternateTenantLoyaltyId=$alternateTenantLoyaltyId, flagType=$flagType)"
}
