/*
 * Returns a lasting install id: it reads the id from the store, or creates, saves and reports a
 * random UUID when the store has none.
 */
package install.id

import app.analytics.events.AnalyticsLogger
import app.analytics.events.FirstOpenEvent
import storage.InstallIdStore
import java.util.UUID

/**
 * Fetches and generates a new install id
 * Each install id will only be generated once
 */
class InstallIdProvider(
    private val source: InstallIdStore,
    private val swiftlyLogger: AnalyticsLogger,
) : AnalyticsInteractor {

    override fun getInstallId(): String {
        val installId = source.load()

        // A stored id is only logged as a flag, so the first-open event is never sent again for
        // it.
        return if (installId != null) {
            logInstallId(installId)
            installId

        } else {
            val newInstallId = UUID.randomUUID().toString()
            with(source) {
               save(newInstallId)
            }

            // This runs only on the call that finds no stored id, after the save, and before the
            // new id is logged as a flag.
            logFirstOpenEvent()
            logInstallId(newInstallId)
            newInstallId
        }
    }

    private fun logFirstOpenEvent() {
        swiftlyLogger.logEvent(FirstOpenEvent.INSTANCE)
    }

    private fun logInstallId(installId: String) {
        swiftlyLogger.logFlag("InstallId", installId, false)
    }
}
