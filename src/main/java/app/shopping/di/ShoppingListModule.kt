/*
 * Builds the Koin module list from the shoppinglist.di modules plus one module binding
 * ShoppingListGateway as a singleton. The implementation is chosen once, on first resolution, from
 * isShoppingListEnabled; later changes to that flag do not replace it.
 */
package app.shopping.di

import app.auth.api.SessionInteractor2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.config.AppConfigProvider
import auth.state.DisabledShoppingListGateway
import auth.state.ShoppingListGateway
import auth.state.ShoppingListRepository
import app.shopping.api.ShoppingListRemoteSource
import network.connectivity.ConnectivityMonitor
import app.di11.AppQualifiers
import app.analytics.events.AnalyticsLogger

class ShoppingListModule {
    // The shopping list's data (database, client, sync source) comes with it, from shoppinglist.di.
    fun createModules() = shoppinglist.di.ShoppingListModule().getModules() + listOf<Module>(
        module {
            // The lambda parameter holds any parameters given at resolution;
            // createShoppingListService accepts them but does not read them.
            single<ShoppingListGateway> { createShoppingListService(this, it) }
        }
    )

    private fun createShoppingListService(scope: Scope, params: ParametersHolder): ShoppingListGateway {
        val configProvider = scope.get<AppConfigProvider>()
        // When enabled, every dependency below must be registered in Koin or resolution fails.
        // When disabled, none of them is resolved.
        if (configProvider.shoppingListConfiguration.isShoppingListEnabled) {
            // Looked up by the background qualifier, so an unqualified CoroutineDispatcher binding
            // does not match.
            val dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.backgroundDispatcherQualifier)
            val connectivityMonitor = scope.get<ConnectivityMonitor>()
            val remoteSource = scope.get<ShoppingListRemoteSource>()
            val sessionInteractor = scope.get<SessionInteractor2>()
            val logger = scope.get<AnalyticsLogger>()
            return ShoppingListRepository(dispatcher, remoteSource, connectivityMonitor, sessionInteractor, logger, configProvider)
        } else {
            return DisabledShoppingListGateway()
        }
    }
}
