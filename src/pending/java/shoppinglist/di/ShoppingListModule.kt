package shoppinglist.di

import app.account.ShopperAccountInteractor
import app.analytics.events.AnalyticsLogger
import app.config.AppConfigProvider
import app.di11.AppQualifiers
import app.shopping.ShoppingListNotifier
import app.shopping.ShoppingListRepository
import app.shopping.ShoppingListSyncJob
import app.shoppinglist.DatabaseWrapper
import app.shoppinglist.ShoppingListConfig
import catalog.ProductCatalog
import com.caltano.platform.swiftlyservice.shoppinglist.api.ShoppingListV1Api
import dispatch.SingleThreadDispatcher
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import remote.ShoppingListRemoteSource
import shoppinglist.LocalShoppingListRepository
import shoppinglist.ShoppingListRepository2
import shoppinglist.ShoppingListRepository3

public class ShoppingListModule {
    private fun declareModule(module: Module) {
        module.single<DatabaseWrapper> {
            // Resolved eagerly; the instance itself is not used.
            get<ShoppingListConfig>()
            DatabaseWrapper()
        }
        module.single<ShoppingListV1Api> {
            ShoppingListV1Api(
                operationWrapper = get<AuthorizedOperationWrapper>(AppQualifiers.shopperAccountAuthorizedRequester),
                client = get<HttpClient>(),
                errorHandler = get<ErrorHandler>(),
                useInternalWriter = true
            )
        }
        module.single<ShoppingListRepository> {
            // Registered under the ShoppingListRepository type, which is how
            // ShoppingListRepository3 below receives it.
            ShoppingListRepository2(get<ShoppingListV1Api>())
        }
        // The same single instance is also registered as ShoppingListNotifier and
        // ShoppingListSyncJob, so the sync job and notifier passed to ShoppingListRepository3
        // below are this local repository.
        module.single<LocalShoppingListRepository> {
            LocalShoppingListRepository(get<DatabaseWrapper>())
        } binds arrayOf(
            ShoppingListNotifier::class,
            ShoppingListSyncJob::class
        )
        module.single<ShoppingListRemoteSource> {
            ShoppingListRepository3(
                get<SingleThreadDispatcher>(AppQualifiers.backgroundDispatcherQualifier),
                get<ShoppingListRepository>(),
                get<ShoppingListSyncJob>(),
                get<ShoppingListNotifier>(),
                get<ProductCatalog>(),
                get<ShopperAccountInteractor>(),
                get<AppConfigProvider>(),
                get<AnalyticsLogger>()
            )
        }
    }

    public fun getModules(): List<Module> {
        // Every call builds a fresh Module. Singles are shared within the Koin container the
        // module is loaded into, not across calls.
        return listOf(
            module(moduleDeclaration = this::declareModule)
        )
    }
}
