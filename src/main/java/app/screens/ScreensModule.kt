package app.screens

import org.koin.core.module.Module

/**
 * A module that the bootstrap adds; this app has nothing to bind in it.
 */
class ScreensModule {
    fun modules(): List<Module> = emptyList()
}
