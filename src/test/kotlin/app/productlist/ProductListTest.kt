/*
 * Lists a category's products from the PlatformServer's catalog through ProductListViewModel2 and
 * narrows them with a brand facet in the refine drawer. The test adds four products, opens the
 * list for dairy, reads the brand tiles, checks one tile and applies it. It then waits for the
 * narrowed list. awaitState blocks on the view states until a matching state arrives, and fails
 * after ten seconds.
 */
package app.productlist

import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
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
import stubs.PlatformServer

/**
 * A category's products with the refine sheet's facets (ProductListViewModel2, which CatalogModule binds as
 * ProductListViewModel), over the category search of stubs.PlatformServer.
 */
@RunWith(RobolectricTestRunner::class)
class ProductListTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    private fun ProductListViewModel2.awaitState(until: (ProductListViewState) -> Boolean) = runBlocking {
        withTimeout(10_000) { viewStates.first { until(it as ProductListViewState) } as ProductListViewState }
    }

    private fun ProductListViewState.productIds() =
        (productsVerticalListViewState as? SwiftlyVerticalListViewState.Products)?.takeUnless { it.isSkeleton }?.productsViewState?.map { it.id }

    @Test
    fun aFacetValueKeepsTheCategorysProductsThatHaveIt() {
        // Traced: dairy holds 1 (Acme), 2 (Best) and 3 (Acme), while 4 is bakery and stays out, so
        // the brand tiles are Acme and Best, and Acme keeps 1 and 3.
        listOf(Triple("1", "Acme", "dairy"), Triple("2", "Best", "dairy"), Triple("3", "Acme", "dairy"), Triple("4", "Acme", "bakery"))
            .forEach { (id, brand, category) ->
                server.catalog.addProduct(id, Json.parseToJsonElement(
                    """{"categories":["$category"],"name":"Product $id","brand":"$brand"}""").jsonObject)
            }
        val list = (screens.koin.get<ProductListViewModel>() as ProductListViewModel2).apply {
            initialize(ProductListArguments.Initial(ProductListCategory("dairy", "Dairy")))
            attach()
            activate()
        }
        val all = list.awaitState { it.productIds() == listOf("1", "2", "3") }
        // The drawer may carry several tile groups here, so the brand group is picked by its
        // headline.
        val brands = all.refineDrawerViewState!!.toggleTiles.single { it.headline == "brand" }
        assertEquals(listOf("Acme", "Best"), brands.tiles.map { it.text })
        // Checking a tile only marks it in the drawer, and the product list changes only after
        // apply.
        brands.tiles.first().onClick("Acme")
        // The condition uses single(), so it throws if the drawer by then holds more than one tile
        // group.
        list.awaitState { state -> state.refineDrawerViewState!!.toggleTiles.single().tiles.first().isChecked }
            .refineDrawerViewState!!.applyButton.onClick()
        list.awaitState { it.productIds() == listOf("1", "3") }
    }
}
