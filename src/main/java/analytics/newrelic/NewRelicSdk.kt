package analytics.newrelic

/**
 * The New Relic agent as the SDK uses it: started once, then custom events and attributes.
 */
interface NewRelicSdk {
    fun startAgent()

    /** Starts the agent unless it runs already. */
    fun initialize()

    fun recordCustomEvent(type: String, category: String, attributes: Map<String, Any>)

    fun setAttribute(attrName: String, attrValue: String)
}
