/*
 * Opens the product carousel's view model from the Koin container with two product ids held by the
 * PlatformServer's catalog. It checks that the carousel shows only the first id's product, without
 * a price. It then checks that the carousel switches when a new id list is sent as an intent.
 * awaitState blocks the test thread on the view states until a matching carousel state arrives,
 * and fails after ten seconds.
 */
package app.productcarousel

import app.catalog.CatalogModule
import com.pelnotro.gmap.harness.Screens
import display.model.PriceStatus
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
import stubs.PlatformServer

/**
 * The product carousel (the deal details' product child) over the product catalog service, created through
 * the catalog module (CatalogModule).
 */
@RunWith(RobolectricTestRunner::class)
class ProductCarouselTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    private fun ProductCarouselViewModel.awaitState(until: (ProductCarouselViewState) -> Boolean) = runBlocking {
        // Emitted states of other types are skipped by the is check before the condition is
        // applied.
        withTimeout(10_000) { viewStates.first { it is ProductCarouselViewState && until(it) } as ProductCarouselViewState }
    }

    @Test
    fun showsTheFirstUpcsProductAndFollowsNewUpcs() {
        // Each product is stored with a category, name, brand and image URL, and no price is set
        // for any store.
        listOf("0001" to "Whole Milk", "0002" to "Rye Bread").forEach { (id, name) ->
            server.catalog.addProduct(id, Json.parseToJsonElement(
                """{"categories":["dairy"],"name":"$name","brand":"Acme","primaryImage":{"url":"https://img/$id"}}""").jsonObject)
        }
        val carousel = (screens.koin.get<ProductCarouselContract>() as ProductCarouselViewModel).apply {
            initialize(ProductCarouselEvent(listOf("0001", "0002")))
            attach()
            activate()
        }
        // single() asserts that only one product is shown even though two ids were given.
        val first = carousel.awaitState { it.products.isNotEmpty() }.products.single()
        assertEquals("Whole Milk", first.name)
        // The carousel asks for no store, so the catalog gives no price.
        assertEquals(PriceStatus.StoreNotSelected, first.pricing.error)
        carousel.sendIntent(ProductCarouselAction.UpcsChanged(listOf("0002")))
        // The wait keys on the first product's id, because a plain non-empty check would match the
        // earlier "0001" state at once.
        assertEquals("Rye Bread", carousel.awaitState { it.products.firstOrNull()?.id == "0002" }.products.single().name)
    }
}
