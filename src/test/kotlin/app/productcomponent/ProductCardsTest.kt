/*
 * Tests the product cards' view model with one product over the PlatformServer's store, catalog,
 * shopping list and cart. cards() sets things up in a fixed order: server data, then the Screens
 * container, then an overriding config, then the account's home store and way to shop. Only after
 * that does it fetch the product and hand it to a freshly started view model. Tests then wait on
 * view states for the card, press its buttons, and check the server's list and cart, the recorded
 * events, a dialog or a toast.
 */
package app.productcomponent

import app.auth.api.SessionInteractor
import app.auth.api.ShopperAccountInteractor2
import app.config.AppConfigProvider
import app.outcome.Result2
import app.products.ProductsInteractor
import app.search.results.Product
import app.shopping.di.ShoppingListModule
import com.caltano.platform.framework.config.EcommConfiguration
import com.caltano.platform.framework.config.ShoppingListConfiguration
import com.caltano.platform.resources.rawTextOrNull
import com.caltano.platform.ui.componentCore.SwiftlyButtonOrStepperViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import network.connectivity.ConnectivityMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import product.ui.state.ProductComponentArguments
import product.ui.state.ProductComponentViewModel
import product.ui.state.ProductComponentViewState
import product.ui.state.ProductCoreRoute
import product.ui.state.ProductListEvent
import product.ui.state.ProductsListAction
import stubs.PlatformServer

/**
 * The product cards (ProductListViewModel, the ProductComponentViewModel that CatalogModule binds) over the
 * shopping list, the cart and the product catalog of stubs.PlatformServer, with the shopping list and the cart
 * turned on and the shopper's home store set to one that delivers.
 */
@RunWith(RobolectricTestRunner::class)
class ProductCardsTest {
    private val server = PlatformServer().start()
    /**
     * Assigned inside cards(), after the server data is added, so tearDown needs cards() to have
     * run in every test.
     */
    private lateinit var screens: Screens
    /**
     * Collects everything the view model sends to its event listener during a test.
     */
    private val events = mutableListOf<Any>()

    private fun cards(productId: String = "0001"): ProductListViewModel {
        // Store s1 lists delivery among its ways to shop; it is the home store set later, which
        // the cart button waits for.
        server.stores.addStore(Json.parseToJsonElement("""{"storeId":"s1","displayName":"Main Street Market",
            "location":{"address1":"1 Main St","city":"Springfield","timezone":"America/Chicago","postalCode":"62701"},
            "phoneNumbers":[],"hours":{"weekly":[],"special":[]},
            "amenities":[],"waysToShop":["IN_STORE","DELIVERY"],"departments":[],"payments":[],"webLinks":[],"languages":["en"]}""").jsonObject)
        server.catalog.addProduct("0001", Json.parseToJsonElement(
            """{"categories":["dairy"],"name":"Whole Milk","brand":"Acme","primaryImage":{"url":"https://img/0001"}}""").jsonObject)
        // Only "0001" gets a price, and only at s1.
        server.catalog.setPrice("s1", "0001", Json.parseToJsonElement("""{"regPriceText":"$2.99","template":"RegPrice"}""").jsonObject)
        // A product that the store does not sell.
        server.catalog.addProduct("0002", Json.parseToJsonElement("""{"categories":["dairy"],"name":"Goat Milk"}""").jsonObject)
        // replacing swaps in the shopping list modules and a ConnectivityMonitor that always
        // reports a live connection.
        screens = Screens(server, replacing = ShoppingListModule().createModules() + module {
            single<ConnectivityMonitor> {
                object : ConnectivityMonitor {
                    override val isConnected = true
                    override val connectionFlow = MutableStateFlow(true)
                }
            }
        })
        // The current config is resolved first so the override can delegate every member but these
        // two to it, and loadModules with allowOverride then replaces the binding.
        val config = screens.koin.get<AppConfigProvider>()
        screens.koin.loadModules(listOf(module {
            single<AppConfigProvider> {
                object : AppConfigProvider by config {
                    override val shoppingListConfiguration = ShoppingListConfiguration(isShoppingListEnabled = true)
                    /**
                     * The ways to shop cover in-store and delivery, matching what store s1 offers.
                     */
                    override val ecommConfiguration = EcommConfiguration(waysToShopString = "InStore,Delivery")
                }
            }
        }), allowOverride = true)
        // The shopper's home store and way to shop, stored on the account as the program stores them.
        val accounts = screens.koin.get<ShopperAccountInteractor2>()
        // Blocks because cards() is not suspend, and the Success cast throws if the account cannot
        // be read.
        runBlocking {
            val account = (accounts.getShopperAccount() as Result2.Success).data
            accounts.updateAttributes(account.attributes.copy(selectedStore = "s1", waysToShop = "DELIVERY"))
        }
        // The product is fetched for s1, so its pricing is that store's, and a failed fetch throws
        // at the cast.
        val product: Product = runBlocking { (screens.koin.get<ProductsInteractor>().getProduct(productId, "s1") as Result2.Success).data }
        return (screens.koin.get<ProductComponentViewModel>() as ProductListViewModel).apply {
            setEventListener { events += it }
            // Opens the vertical product card route for category "dairy", with the remaining two
            // arguments null and false.
            initialize(ProductComponentArguments(ProductCoreRoute.VProductCard, "dairy", null, false))
            attach()
            activate()
            // The loaded product is dispatched straight into the view model rather than fetched by
            // it.
            dispatch(ProductsListAction.OnProductsLoaded(listOf(product)))
        }
    }

    /**
     * Waits on the first state matching the condition, and fails after ten seconds.
     */
    private fun ProductListViewModel.awaitState(until: (ProductComponentViewState) -> Boolean) = runBlocking {
        withTimeout(10_000) { viewStates().first(until) }
    }

    /**
     * Expects exactly one card, in the Loaded state, and throws otherwise.
     */
    private fun ProductComponentViewState.card() = productComponentViewStates.single() as SwiftlyVProductCardViewState.Loaded

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    @Test
    fun aProductCardAddsItsProductToTheShoppersList() {
        val cards = cards()
        val card = cards.awaitState { it.productComponentViewStates.isNotEmpty() }.card()
        assertEquals("Acme - Whole Milk", card.productTitle)
        // Both the button and its onClick are nullable, so !! fails the test if the card has no
        // add-to-list action.
        card.addToListButton!!.onClick!!()
        // Polls until shopper c1's list on the server holds "0001", and what labels the wait if it
        // times out.
        screens.await(what = { "the product on the server's list" }) {
            server.shoppingLists.listOf("c1").items.firstOrNull { it.productId == "0001" }
        }
        // single() also checks that the product was added only once, with the card's title.
        assertEquals("Acme - Whole Milk", server.shoppingLists.listOf("c1").items.single().title)
        screens.await { events.firstOrNull { it is ProductListEvent.DidAddProductToList } }
    }

    @Test
    fun aProductCardPutsItsProductInTheCartAndThenShowsItsQuantity() {
        val cards = cards()
        // The add-to-cart button shows once the home store, which delivers, is known.
        val button = cards.awaitState { it.productComponentViewStates.isNotEmpty() && it.card().buttonOrStepper != null }
            .card().buttonOrStepper as SwiftlyButtonOrStepperViewState.Button
        button.viewState.onClick!!()
        // After the click the same slot changes from a button to a stepper whose label reads 1.
        val stepper = cards.awaitState { it.card().buttonOrStepper is SwiftlyButtonOrStepperViewState.Stepper }
            .card().buttonOrStepper as SwiftlyButtonOrStepperViewState.Stepper
        assertEquals("1", stepper.viewState.labelViewState.semanticText.rawTextOrNull())
        assertEquals(listOf("0001"), server.carts.cartOf("c1").items.map { it.productId })
    }

    @Test
    fun aSignedOutShopperGetsTheSignUpDialogInsteadOfTheCartAdd() {
        val cards = cards()
        val button = cards.awaitState { it.productComponentViewStates.isNotEmpty() && it.card().buttonOrStepper != null }
            .card().buttonOrStepper as SwiftlyButtonOrStepperViewState.Button
        // Both the harness's shopper and the session's authentication are cleared before clicking
        // the button captured while signed in.
        screens.shopper = null
        runBlocking { screens.koin.get<SessionInteractor>().clearAuthentication() }
        button.viewState.onClick!!()
        val dialog = cards.awaitState { it.commonViewState.dialogViewState != null }.commonViewState.dialogViewState
        assertTrue(dialog is SwiftlyDialogViewState.ModalNoIcon)
        assertTrue(server.carts.cartOf("c1").items.isEmpty())
        // Besides the empty cart, no POST under /shopping-cart reached the server.
        assertTrue(server.requests.none { it.method == "POST" && it.path.startsWith("/shopping-cart") })
    }

    @Test
    fun aCartAddOfAProductTheStoreDoesNotSellShowsTheUnavailableToast() {
        val cards = cards("0002")
        val button = cards.awaitState { it.productComponentViewStates.isNotEmpty() && it.card().buttonOrStepper != null }
            .card().buttonOrStepper as SwiftlyButtonOrStepperViewState.Button
        button.viewState.onClick!!()
        val toast = cards.awaitState { it.commonViewState.toastAlertViewState != null }.commonViewState.toastAlertViewState
        // The expected title is read from the StringProvider for product_unavailable_error rather
        // than written out as text.
        assertEquals(screens.koin.get<StringProvider>().getString(StringResourceKey.product_unavailable_error), (toast as ToastAlertViewState.Error).title)
        assertTrue(server.carts.cartOf("c1").items.isEmpty())
    }
}
