/*
 * Registers the shopping-list singletons in a Koin module and exposes it through `getModules`,
 * which wraps `declareModule` as the module's declaration. Two chains feed the remote source. The
 * config builds the database wrapper, which backs the local repository. The authorized requester,
 * HTTP client and error handler build `ShoppingListV1Api`, which backs `ShoppingListRepository2`.
 * `ShoppingListRepository3` then draws on both chains plus catalog, account, config and analytics
 * services.
 */
package shoppinglist.di

import app.auth.api.ShopperAccountInteractor2
import app.analytics.events.AnalyticsLogger
import app.config.AppConfigProvider
import app.di11.AppQualifiers
import app.shopping.ShoppingListNotifier
import app.shopping.ShoppingListRepository
import app.shopping.ShoppingListSyncJob
import app.shoppinglist.DatabaseWrapper
import app.shoppinglist.AndroidShoppingListConfig
import app.shoppinglist.ShoppingListConfig
import android.content.Context
import app.products.ProductCatalog
import com.caltano.platform.swiftlyservice.shoppinglist.api.ShoppingListV1Api
import dispatchers.SingleThreadDispatcher
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import app.shopping.api.ShoppingListRemoteSource
import shoppinglist.ShoppingListRepository as LocalShoppingListRepository
import shoppinglist.ShoppingListRepository2
import shoppinglist.ShoppingListRepository3

public class ShoppingListModule {
    private fun declareModule(module: Module) {
        // Each `single` is built once, on first request, and then shared. Because resolution is
        // lazy, the order of declarations here does not matter.
        module.single<ShoppingListConfig> { AndroidShoppingListConfig(get<Context>()) }
        module.single<DatabaseWrapper> {
            // The same config instance also serves as the database driver factory.
            DatabaseWrapper(databaseDriverFactory = get<ShoppingListConfig>())
        }
        module.single<ShoppingListV1Api> {
            ShoppingListV1Api(
                basePath = get<AuthorizedOperationWrapper>(AppQualifiers.shopperAccountAuthorizedRequester),
                httpClient = get<HttpClient>(),
                errorHandler = get<ErrorHandler>(),
                useAuthorizedOperationWrapper = true
            )
        }
        // This is the `app.shopping` type. The local `shoppinglist.ShoppingListRepository` is
        // imported under an alias so the two same-named types can coexist.
        module.single<ShoppingListRepository> {
            ShoppingListRepository2(get<ShoppingListV1Api>())
        }
        // `binds` also registers this one instance under `ShoppingListNotifier` and
        // `ShoppingListSyncJob`. The lookups for those types below therefore receive the local
        // repository itself.
        module.single<LocalShoppingListRepository> {
            LocalShoppingListRepository(get<DatabaseWrapper>())
        } binds arrayOf(
            ShoppingListNotifier::class,
            ShoppingListSyncJob::class
        )
        // Resolving this requires the background dispatcher qualifier and every type requested
        // below to be available in the Koin graph.
        module.single<ShoppingListRemoteSource> {
            ShoppingListRepository3(
                get<SingleThreadDispatcher>(AppQualifiers.backgroundDispatcherQualifier),
                get<ShoppingListRepository>(),
                get<ShoppingListSyncJob>(),
                get<ShoppingListNotifier>(),
                get<ProductCatalog>(),
                get<ShopperAccountInteractor2>(),
                get<AppConfigProvider>(),
                get<AnalyticsLogger>()
            )
        }
    }

    public fun getModules(): List<Module> {
        return listOf(
            module(moduleDeclaration = this::declareModule)
        )
    }
}
