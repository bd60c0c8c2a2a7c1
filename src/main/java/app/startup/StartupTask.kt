package app.startup

/**
 * Work that runs once when the SDK starts, or when the user's data is cleared.
 */
interface StartupTask {
    suspend fun execute()
}
