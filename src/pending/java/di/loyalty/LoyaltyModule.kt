package di.loyalty

import app.strings.DefaultStringSource
import app.strings.StringDataSource
import app.strings.StringProvider
import app.strings.StringResource
import app.strings.StringSource
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module that adds StringSource and StringProvider to the inherited modules.
 */
class LoyaltyModule : ProductActionQueries() {
    /**
     * Appends to the inherited module list rather than replacing it, so every binding from the
     * parent class stays registered.
     */
    override fun getModules(): List<Module> = super.getModules() + module {
        // StringSource uses StringDataSource to provide string data
        single<StringSource> { DefaultStringSource(get<StringDataSource>()) }

        // StringProvider is created anew for each request
        factory<StringProvider> {
            StringResource(get<StringSource>())
        }
    }
}
