package app.di

import org.koin.core.module.Module

/**
 * Base of the modules that append their definitions to [modules]; it declares none itself.
 */
open class DependencyModuleProvider {
    open val modules: List<Module>
        get() = emptyList()
}
