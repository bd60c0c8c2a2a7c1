package auth.state

import app.analytics.events.AnalyticsLogger
import app.auth.api.AuthState
import app.auth.api.SessionInteractor2
import app.config.AppConfigProvider
import app.outcome.Result2
import app.shopping.api.ShoppingListRemoteSource
import errors.ApiError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import network.connectivity.ConnectivityMonitor
import shopping.list.AddResult
import shopping.list.ListItem
import shopping.list.ProductAttributes
import shopping.list.ShoppingList

/**
 * The enabled shopping list. Changes are kept on the device and sent to the server while the shopper
 * is signed in and the device is online: each time both hold, the list is loaded from the server and
 * the pending changes are sent as they come. Signing out clears the list kept on the device.
 */
class ShoppingListRepository(
    dispatcher: CoroutineDispatcher,
    private val remoteSource: ShoppingListRemoteSource,
    private val connectivityMonitor: ConnectivityMonitor,
    private val sessionInteractor: SessionInteractor2,
    private val logger: AnalyticsLogger,
    private val configProvider: AppConfigProvider,
) : ShoppingListGateway {

    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    init {
        scope.launch {
            combine(sessionInteractor.authStateFlow, connectivityMonitor.connectionFlow) { state, online -> state to online }
                .collectLatest { (state, online) ->
                    if (state is AuthState.UnauthenticatedState) {
                        // The state that follows a sign-out (a refresh) must not cancel the clearing.
                        withContext(NonCancellable) { remoteSource.clearLocalCache() }
                    } else if (state is AuthState.AuthenticatedState2 && online) {
                        remoteSource.refresh()
                        remoteSource.items.collect { }
                    }
                }
        }
    }

    override fun isEnabled(): Boolean = configProvider.shoppingListConfiguration.isShoppingListEnabled

    override fun observeShoppingList(): Flow<ShoppingList> = remoteSource.state

    override fun observeListErrors(): Flow<ApiError> = remoteSource.eventFlow

    /** The list's size when the server last refused an item for a full list. */
    override fun maxListSize(): Int = remoteSource.count

    override suspend fun addProduct(product: ProductAttributes, brandLandingPageId: String?): Result2<AddResult> =
        remoteSource.addItem(product)

    override suspend fun findListItemId(productId: String): String? =
        remoteSource.state.value.items.filterIsInstance<ListItem.Product>().firstOrNull { it.productId == productId }?.id

    override suspend fun removeItem(itemId: String): Result2<Unit> = remoteSource.removeItem(itemId)
}
