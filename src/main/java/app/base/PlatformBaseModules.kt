package app.base

import org.koin.core.module.Module

/**
 * A module that the New Relic bootstrap adds; this app has nothing to bind in it.
 */
class PlatformBaseModules {
    fun modules(): List<Module> = emptyList()
}
