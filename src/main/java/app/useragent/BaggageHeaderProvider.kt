/*
 * Holds one baggage header pair, set by withAppInstallId.
 */
package app.useragent

class BaggageHeaderProvider() : BaggageHeaderSource {
    private lateinit var baggageHeader: Pair<String, String>

    override fun getBaggageHeader(): Pair<String, String>? {
        // Throws UninitializedPropertyAccessException if withAppInstallId has not been called
        // first.
        return baggageHeader
    }

    fun withAppInstallId(appInstallId: String): BaggageHeaderSource {
        this.baggageHeader = Pair("X-Swiftly-App-InstallId", appInstallId)
        return this
    }

    companion object
}
