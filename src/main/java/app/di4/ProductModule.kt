/*
 * Registers three Koin singletons in one module. A RemoteAccountRepository wrapping the resolved
 * CashbackRepository serves as CashbackRepository2, and AccountRepositoryImpl consumes it as the
 * CashbackInteractor. modules() returns that single module in a list.
 */
package app.di4

import account.CashbackRepository2
import account.AccountRepositoryImpl
import account.CashbackInteractor
import account.RemoteAccountRepository
import account.CashbackRepository
import app.validation.VenmoUserNameValidator
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

class ProductModule {
    private fun Module.registerSingletons() {
        single<CashbackInteractor> { provideProductsRepository() }

        single<CashbackRepository2> { provideProductsMapper() }

        single { VenmoUserNameValidator() }
    }

    /**
     * The three untyped get() calls are resolved by AccountRepositoryImpl's parameter types, so
     * each type must be registered in a loaded module.
     */
    private fun Scope.provideProductsRepository(): CashbackInteractor = AccountRepositoryImpl(
        get<CashbackRepository2>(), get(), get(), get()
    )

    private fun Scope.provideProductsMapper(): CashbackRepository2 {
        return RemoteAccountRepository(get<CashbackRepository>())
    }

    fun modules() = listOf(module {
        registerSingletons()
    })
}
