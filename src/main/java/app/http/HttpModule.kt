package app.http

import app.di3.BaseModule
import app.useragent.UserAgentSource
import org.koin.core.module.Module

/**
 * The shared HTTP client's module, [BaseModule], with the user agent the bootstrap hands it.
 */
class HttpModule(userAgentProvider: UserAgentSource) : BaseModule(userAgentProvider) {
    fun modules(): List<Module> = getModules()
}
