package app.profile

import org.koin.core.module.Module

/**
 * A module that the bootstrap adds; this app has nothing to bind in it.
 */
class ProfileModule {
    fun modules(): List<Module> = emptyList()
}
