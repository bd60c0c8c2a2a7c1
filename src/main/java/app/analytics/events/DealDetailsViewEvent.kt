/*
 * Describes a deal-details view as the deal_details_view analytics event, whose string map always
 * holds dealId plus any optional fields that are set.
 */
package app.analytics.events

data class DealDetailsViewEvent(
    private val dealId: String,
    private val alternateTenantLoyaltyId: String? = null,
    private val flagType: String? = null
) : AnalyticsEvent(
    "deal_details_view",
    mutableMapOf<String, String>().apply {
        put("dealId", dealId)
        /**
         * A null optional field is left out of the map, so its key appears only when a value was
         * given.
         */
        alternateTenantLoyaltyId?.let { put("alternateTenantLoyaltyId", it) }
        flagType?.let { put("flagType", it) }
    }
) {
    override fun toString(): String =
        "DealDetailsView(dealId=$dealId, alternateTenantLoyaltyId=$alternateTenantLoyaltyId, flagType=$flagType)"
}
