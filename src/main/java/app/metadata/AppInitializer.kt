package app.metadata

/**
 * Work that runs once the SDK has started.
 */
interface AppInitializer {
    fun initialize()
}
