package app.analytics.events

data class AdLoadFailure(
    private val placementId: String,
    private val errorMessage: String,
    private val placementName: String
) : AnalyticsEvent(
    name = "ad_load_failure",
    properties = LinkedHashMap<String, String>().apply {
        put("placementId", placementId)
        /**
         * The error message is passed through unchanged as a property value.
         */
        put("errorMessage", errorMessage)
        put("placementName", placementName)
    },
    clientEventType = ClientEventType.Advertisement
)
