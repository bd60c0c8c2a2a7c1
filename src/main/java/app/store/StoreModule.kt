package app.store

import org.koin.core.module.Module

/**
 * A module that the bootstrap adds; the stores are bound by app.di10.DataModule, so this one has
 * nothing to bind.
 */
class StoreModule {
    fun modules(): List<Module> = emptyList()
}
