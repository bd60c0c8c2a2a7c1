/*
 * Registers Koin singletons that wire the cashback repository to its wallet, cashout and activity
 * services, each of which wraps a loyalty routes API client. The repository, the three services
 * and the three route clients form a chain that Koin resolves by type when each singleton is first
 * requested. Every route client shares the HTTP client, the error handler and the shopper-account
 * authorized requester.
 */
package injection

import account.CashbackRepository
import app.activity.CashbackActivityApi
import app.activity.CashbackActivityApiImpl
import app.cashback.CashbackRepositoryImpl
import app.cashback.CashbackWalletApi
import app.di11.AppQualifiers
import com.caltano.platform.swiftlyservice.loyalty.api.CashoutRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesActivityRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesWalletRoutesApi
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

class RebateModule {
    /**
     * The getter builds a new Module on every access, so reading this twice gives two distinct
     * module instances with the same definitions.
     */
    val modules: List<Module>
        get() = listOf(module { declareDefinitions() })

    /**
     * Each single is built once, on first resolution, and reused afterwards, so definition order
     * inside this block does not matter.
     */
    private fun Module.declareDefinitions() {
        single {
            createRebateService()
        }

        single {
            createCashoutService()
        }

        single {
            createWalletService()
        }

        single {
            createActivityService()
        }

        single {
            createWalletRoutesApi()
        }

        single {
            createCashoutRoutesApi()
        }

        single {
            createActivityRoutesApi()
        }
    }

    /**
     * Each get() resolves by the parameter's declared type, so each of these types needs exactly
     * one unqualified definition in a loaded module.
     */
    private fun Scope.createRebateService(): CashbackRepository = CashbackRepositoryImpl(
        configurationProvider = get(),
        cashbackWalletApi = get(),
        cashoutApi = get(),
        cashbackActivityApi = get(),
    )

    private fun Scope.createCashoutService(): app.cashback.CashoutApi = app.cashback.CashoutApiImpl(
        cashoutRoutesApi = get(),
    )

    private fun Scope.createWalletService(): CashbackWalletApi =
        app.cashback.CashbackWalletApiImpl(rebatesWalletRoutesApi = get())

    private fun Scope.createActivityService(): CashbackActivityApi =
        CashbackActivityApiImpl(rebatesActivityRoutesApi = get())

    /**
     * The qualifier selects the shopper-account authorized requester rather than any unqualified
     * wrapper definition.
     */
    private fun Scope.createWalletRoutesApi(): RebatesWalletRoutesApi =
        RebatesWalletRoutesApi(
            authorizedOperationWrapper = get(AppQualifiers.shopperAccountAuthorizedRequester),
            httpClient = get(),
            errorHandler = get(),
        )

    private fun Scope.createCashoutRoutesApi(): CashoutRoutesApi =
        CashoutRoutesApi(
            authorizedOperationWrapper = get(AppQualifiers.shopperAccountAuthorizedRequester),
            httpClient = get(),
            errorHandler = get(),
        )

    private fun Scope.createActivityRoutesApi(): RebatesActivityRoutesApi =
        RebatesActivityRoutesApi(
            authorizedOperationWrapper = get(AppQualifiers.shopperAccountAuthorizedRequester),
            httpClient = get(),
            errorHandler = get(),
        )
}
