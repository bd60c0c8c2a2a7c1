package app.media

import org.koin.core.module.Module

/**
 * A module that the New Relic bootstrap adds; this app has nothing to bind in it.
 */
class MediaModule {
    fun modules(): List<Module> = emptyList()
}
