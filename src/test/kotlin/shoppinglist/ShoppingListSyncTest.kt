/*
 * Exercises the shopping-list gateway of ShoppingListModule inside the Screens harness, with
 * connectivity driven by the online flow and a catalog whose lookups fail with NotFound. open
 * rebuilds the harness for a shopper and overrides the configuration's enable switch. Tests then
 * change the list offline or online and poll the device's remote-source state, the stub server's
 * stored lists and its request log. Covered are offline changes sent in one actions POST, a
 * disabled list, two shoppers kept apart across sign-out, a removal already made on the server,
 * and a full list rejecting an add.
 */
package shoppinglist

import app.auth.api.SessionInteractor
import app.shopping.ShoppingListSyncJob
import kotlinx.coroutines.flow.first
import app.config.AppConfigProvider
import app.outcome.Result2
import app.products.ProductCatalog
import app.shopping.api.ShoppingListRemoteSource
import auth.state.ShoppingListGateway
import com.caltano.platform.framework.config.ShoppingListConfiguration
import com.pelnotro.gmap.harness.Screens
import errors.ApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.connectivity.ConnectivityMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import shopping.list.AddResult
import shopping.list.ListItem
import shopping.list.ProductAttributes
import app.shopping.di.ShoppingListModule
import stubs.PlatformServer
import stubs.ShoppingListRoutes

/**
 * The shopping list as the program joins it: the gateway of app/shopping/di over the local database, the
 * queue of pending changes and the shopping-list client that it takes from shoppinglist/di, against
 * stubs.PlatformServer.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingListSyncTest {
    private val server = PlatformServer().start()
    /**
     * Starts offline, so changes stay on the device until a test sets it to true.
     */
    private val online = MutableStateFlow(false)
    private var screens: Screens? = null

    private fun open(shopper: String, enabled: Boolean = true): ShoppingListGateway {
        // Only one harness is open at a time; the previous one is closed before the next is built.
        screens?.close()
        // The shopping list anew over the test's connectivity and catalog; the shopper's account is the program's.
        val opened = Screens(server, shopper = shopper, replacing = ShoppingListModule().createModules() + module {
            single<ConnectivityMonitor> {
                object : ConnectivityMonitor {
                    override val isConnected get() = online.value
                    override val connectionFlow = online
                }
            }
            single<ProductCatalog> {
                object : ProductCatalog {
                    override suspend fun loadProductsByIds(ids: List<String>, shopperId: String) = Result2.Failure(ApiError.NotFound)
                }
            }
        })
        // The configuration can only be taken once the harness exists; it is then rebound with
        // allowOverride, delegating everything except shoppingListConfiguration.
        val config = opened.koin.get<AppConfigProvider>()
        opened.koin.loadModules(listOf(module {
            single<AppConfigProvider> {
                object : AppConfigProvider by config {
                    override val shoppingListConfiguration = ShoppingListConfiguration(isShoppingListEnabled = enabled)
                }
            }
        }), allowOverride = true)
        screens = opened
        return opened.koin.get()
    }

    private fun product(id: String, title: String) =
        ProductAttributes(id, title, null, "12", null, null, false, false, listOf("produce"))

    private fun await(what: String, condition: () -> Boolean) {
        // The harness's await treats null as not yet, so takeIf turns false into null.
        screens!!.await(what = { what }) { condition().takeIf { it } }
    }

    /**
     * Server items as title and product id pairs; a free-text item such as Milk has a null id.
     */
    private fun serverItems(shopper: String) = server.shoppingLists.listOf(shopper).items.map { it.title to it.productId }

    /**
     * Counts POSTs to paths ending in /actions, the measure of how many sends the changes took.
     */
    private fun actionPosts() = server.requests.count { it.method == "POST" && it.path.endsWith("/actions") }

    private fun localTitles() = screens!!.koin.get<ShoppingListRemoteSource>().state.value.items.map { it.title }

    @After
    fun tearDown() {
        screens?.close()
        server.stop()
    }

    @Test
    fun aListChangedOfflineIsSentToTheServerInOnePassWhenOnline() = runBlocking {
        server.shoppingLists.listOf("c1").items += ShoppingListRoutes.Item("k1", "Milk", false, null)
        val list = open("c1")

        assertEquals(Result2.Success(AddResult.Added), list.addProduct(product("p1", "Apples"), null))
        // The same product added again is reported as DuplicateEntry and adds nothing.
        assertEquals(Result2.Success(AddResult.DuplicateEntry), list.addProduct(product("p1", "Apples"), null))
        await("the change shown before it is sent") { localTitles() == listOf("Apples") }
        // Still offline, so the server holds only Milk.
        assertEquals(listOf("Milk" to null), serverItems("c1"))

        online.value = true
        await("the change on the server") { serverItems("c1").size == 2 }
        assertEquals(listOf("Apples" to "p1", "Milk" to null), serverItems("c1"))
        await("the server's list on the device") { localTitles().toSet() == setOf("Apples", "Milk") }
        // The offline change went out in a single actions POST.
        assertEquals(1, actionPosts())
        // findListItemId looks up by product id; the local item it names must be a product entry
        // carrying p1.
        assertEquals("p1", list.findListItemId("p1")?.let { id ->
            (screens!!.koin.get<ShoppingListRemoteSource>().state.value.items.first { it.id == id } as ListItem.Product).productId
        })
    }

    @Test
    fun aShoppingListTurnedOffByTheConfigurationTakesNothing() = runBlocking {
        online.value = true
        val list = open("c1", enabled = false)
        assertEquals(false, list.isEnabled())
        // With the list disabled, an add fails with FeatureDisabled and no /shopping-list request
        // is made, even though the test is online.
        assertEquals(Result2.Failure(ApiError.FeatureDisabled), list.addProduct(product("p1", "Apples"), null))
        assertTrue(server.requests.none { it.path.startsWith("/shopping-list") })
    }

    @Test
    fun twoShoppersListsAreKeptApart() = runBlocking {
        online.value = true
        open("c1").addProduct(product("p1", "Apples"), null)
        await("c1's item on the server") { serverItems("c1").isNotEmpty() }
        // Waits until the sync job has no pending changes, so the sign-out below cannot cut off
        // c1's queue.
        await("c1's list settled") { runBlocking { screens!!.koin.get<ShoppingListSyncJob>().observeChanges().first().isEmpty() } }
        // Signed out, JS has no token to hand over.
        screens!!.shopper = null
        // Clearing authentication empties the device's list, so c2 starts from nothing.
        screens!!.koin.get<SessionInteractor>().clearAuthentication()
        await("c1's list gone from the device") { localTitles().isEmpty() }

        open("c2").addProduct(product("p2", "Bread"), null)
        await("c2's item on the server") { serverItems("c2").isNotEmpty() }
        await("c2's list on the device") { localTitles() == listOf("Bread") }
        // c1's server list is untouched by c2's add.
        assertEquals(listOf("Apples" to "p1"), serverItems("c1"))
        assertEquals(listOf("Bread" to "p2"), serverItems("c2"))
    }

    @Test
    fun anItemRemovedOnTheServerWhileRemovedOnTheDeviceLeavesNoPendingChange() = runBlocking {
        server.shoppingLists.listOf("c1").items += ShoppingListRoutes.Item("k1", "Milk", false, null)
        online.value = true
        val list = open("c1")
        await("the server's list on the device") { localTitles() == listOf("Milk") }
        // Going offline and then emptying the server means the removal below targets an item the
        // server no longer has.
        online.value = false
        server.shoppingLists.listOf("c1").items.clear()

        list.removeItem("k1")
        await("the removal shown before it is sent") { localTitles().isEmpty() }
        online.value = true
        await("the removal sent") { actionPosts() == 1 }
        val remote = screens!!.koin.get<ShoppingListRemoteSource>()
        // Refreshes on each poll until the device reads empty, so no pending removal remains.
        await("the queue emptied") { runBlocking { remote.refresh() }; remote.state.value.items.isEmpty() }
        assertEquals(emptyList<Pair<String, String?>>(), serverItems("c1"))
    }

    @Test
    fun aFullListDropsTheAddsAndReportsTheError() = runBlocking {
        // The list takes at most one item, and Milk already fills it.
        server.shoppingLists.maxListSize = 1
        server.shoppingLists.listOf("c1").items += ShoppingListRoutes.Item("k1", "Milk", false, null)
        online.value = true
        val list = open("c1")
        await("the server's list on the device") { localTitles() == listOf("Milk") }
        val errors = mutableListOf<ApiError>()
        // Collected on its own coroutine because collect does not return while the flow is open;
        // cancelled at the end of the test.
        val collector = CoroutineScope(Dispatchers.IO).launch { list.observeListErrors().collect { errors += it } }

        list.addProduct(product("p1", "Apples"), null)
        await("the error reported") { errors.isNotEmpty() }
        // The rejected add is taken off the device rather than kept pending.
        await("the add dropped") { localTitles() == listOf("Milk") }
        assertTrue(errors.single() is ApiError.HttpApiError)
        assertEquals(listOf("Milk" to null), serverItems("c1"))
        collector.cancel()
    }
}
