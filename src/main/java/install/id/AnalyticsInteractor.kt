package install.id

/** The id of this app install, created on first use and kept after. */
interface AnalyticsInteractor {
    fun getInstallId(): String
}
