package app.di4

import app.account.AccountRepository
import account.AccountRepositoryImpl
import app.account.LegacyProductsInteractor
import account.RemoteAccountRepository
import app.account.RetailDataSource
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

class ProductModule {
    private fun Module.registerSingletons() {
        // Both bindings are singletons, so the interactor and all other consumers share one
        // AccountRepository instance.
        single<LegacyProductsInteractor> { provideProductsRepository() }

        single<AccountRepository> { provideProductsMapper() }
    }

    /**
     * The untyped get() calls resolve by constructor parameter type, so each of those types must
     * be registered in a loaded module.
     */
    private fun Scope.provideProductsRepository(): LegacyProductsInteractor = AccountRepositoryImpl(
        get<AccountRepository>(), get(), get(), get()
    )

    private fun Scope.provideProductsMapper(): AccountRepository {
        return RemoteAccountRepository(get<RetailDataSource>())
    }

    fun modules() = listOf(module {
        registerSingletons()
    })
}
