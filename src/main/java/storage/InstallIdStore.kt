package storage

/**
 * Keeps the app's install id.
 */
interface InstallIdStore {
    fun load(): String?

    fun save(installId: String)
}
