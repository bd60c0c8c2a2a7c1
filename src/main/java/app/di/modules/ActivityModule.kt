package app.di.modules

import org.koin.core.module.Module

/**
 * A module that the New Relic bootstrap adds; this app has nothing to bind in it.
 */
class ActivityModule {
    fun modules(): List<Module> = emptyList()
}
