/*
 * Defines the sdk_exception analytics event. It carries one required description string as its
 * single param and as its equality key.
 */
package app.analytics.events

class SdkException(
    private val description: String,
) : AnalyticsEvent(
    eventName = "sdk_exception",
    params = buildMap<String, String> {
        put("description", description)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkException) return false

        if (this.description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash equals the description's string hash.
        return description.hashCode()
    }

    override fun toString(): String {
        return "SdkException(description=$description)"
    }
}
