/*
 * Checks the current-store header. Store s1 is put on the stub stores service, the signed-in
 * account's selectedStore attribute is set, and the view model is resolved from Koin and started.
 * A known home store gives a MyStore action titled with its address, with the store name in the
 * fulfillment selector; an unknown id gives SelectStore.
 */
package pelraren

import app.auth.api.ShopperAccountInteractor2
import app.outcome.Result2
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.ui.componentCore.SwiftlyActionViewState
import stubs.PlatformServer

/**
 * The "my store" header as CameraModule binds it, over the store details of DataModule and
 * stubs.PlatformServer's stores service.
 */
@RunWith(RobolectricTestRunner::class)
class UsersCurrentStoreViewModelTest {
    private val server = PlatformServer().start()
    /**
     * Built inside header after the store is added, so tearDown closes it only when a test got
     * that far.
     */
    private var screens: Screens? = null

    private fun header(selectedStore: String?): UsersCurrentStoreViewModel {
        server.stores.addStore(Json.parseToJsonElement("""{"storeId":"s1","displayName":"Main Street Market",
            "location":{"address1":"1 Main St","city":"Springfield","timezone":"America/Chicago","postalCode":"62701"},
            "phoneNumbers":[{"value":"5550100","description":"Main"}],
            "hours":{"weekly":[{"day":"MONDAY","daily":{"type":"OPEN","open":{"open":"08:00","close":"20:00"}}}],"special":[]},
            "amenities":[],"waysToShop":["IN_STORE","DELIVERY"],"departments":[],"payments":[],"webLinks":[],"languages":["en"]}""").jsonObject)
        screens = Screens(server)
        // The shopper's home store, stored on the account as the program stores it.
        val accounts = screens!!.koin.get<ShopperAccountInteractor2>()
        runBlocking {
            // The cast to Success means a failing account read fails the test here.
            val account = (accounts.getShopperAccount() as Result2.Success).data
            // Writes back the account's attributes with only selectedStore replaced.
            accounts.updateAttributes(account.attributes.copy(selectedStore = selectedStore))
        }
        // Resolved as CurrentStoreViewModel and cast to the concrete class, then started with
        // initialize, attach and activate before any state is awaited.
        return (screens!!.koin.get<CurrentStoreViewModel>() as UsersCurrentStoreViewModel).apply {
            initialize(UsersCurrentStoreArguments())
            attach()
            activate()
        }
    }

    private fun UsersCurrentStoreViewModel.awaitState(until: (UsersCurrentStoreViewState) -> Boolean) = runBlocking {
        // Skips emissions of other types and fails after 10 seconds.
        withTimeout(10_000) { viewStates.first { it is UsersCurrentStoreViewState && until(it) } as UsersCurrentStoreViewState }
    }

    @After
    fun tearDown() {
        screens?.close()
        server.stop()
    }

    @Test
    fun showsTheShoppersHomeStore() {
        val state = header("s1").awaitState { it.storeLocatorViewState is SwiftlyActionViewState.MyStore }
        val myStore = state.storeLocatorViewState as SwiftlyActionViewState.MyStore
        assertEquals("s1", myStore.id)
        // Store names are shown only where the store locator's configuration asks for them.
        assertEquals("1 Main St", myStore.title)
        assertEquals(SemanticText.Raw("Main Street Market"), state.fulfillmentSelectorViewState.text.semanticText)
    }

    @Test
    fun offersToSelectAStoreWhenTheHomeStoreIsUnknown() {
        // s9 is not on the server, so the first header state is taken and must already offer store
        // selection.
        val state = header("s9").awaitState { true }
        assertEquals(SwiftlyActionViewState.SelectStore::class, state.storeLocatorViewState::class)
    }
}
