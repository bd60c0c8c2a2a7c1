/*
 * Extends the core module list with one more module that registers a single NetworkErrorChecker
 * backed by UnknownHostErrorChecker.
 */
package app.inject

import network.error.NetworkErrorChecker
import network.error.UnknownHostErrorChecker
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Adds the network error checker definition to the core modules.
 */
internal class ServiceModule : CoreModule() {

    override val modules: List<Module>
        get() = super.modules + module(moduleDeclaration = ::defineSessionModule)

    private fun defineSessionModule(module: Module) {
        module.single(definition = ::createSessionService)
    }

    /**
     * Matches Koin's definition signature but ignores both scope and params. The declared return
     * type makes NetworkErrorChecker the type consumers resolve.
     */
    private fun createSessionService(scope: Scope, params: ParametersHolder): NetworkErrorChecker =
        UnknownHostErrorChecker()
}
