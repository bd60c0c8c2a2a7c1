package app.analytics.events

data class AdLoadSuccess(
    private val placementId: String,
    private val placementName: String
) : AnalyticsEvent(
    name = "ad_load_success",
    properties = LinkedHashMap<String, String>().apply {
        /**
         * Both keys are always sent, placementId first.
         */
        put("placementId", placementId)
        put("placementName", placementName)
    },
    clientEventType = ClientEventType.Advertisement
)
