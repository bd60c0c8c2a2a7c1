/*
 * Tests the screens that show product cards, each built from Koin, initialized with its arguments,
 * attached and activated, then read through its view states or its child view models' with waits
 * capped at ten seconds. shopper seeds store s1 and two products priced there, then creates
 * Screens and sets the shopper's home store, so it must run before any view model is taken from
 * its koin, and once per test since the field keeps only the last Screens. Taps go through
 * callbacks held in the view states, and the resulting event is read from externalEvents by a
 * coroutine started undispatched before the tap.
 */
package app.catalog

import ads.state.AdsViewState
import app.auth.api.ShopperAccountInteractor2
import app.category.CategoryArgs
import app.category.CategoryContract
import app.category.CategoryItemListEvent
import app.category.CategoryItemListScreenViewState
import app.category.CategoryViewModel
import app.category.preview.CategoryPreviewAction
import app.category.preview.CategoryPreviewArgs
import app.category.preview.CategoryPreviewContract
import app.category.preview.CategoryPreviewViewModel
import app.category.preview.CategoryPreviewViewState
import app.productlist.ProductListViewModel2
import app.productlist.ProductListViewState
import app.subcategory.SubcategoryListViewState
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import app.outcome.Result2
import app.velnero.VelneRoArguments
import app.velnero.VelneRoContract
import app.velnero.VelneRoEvent
import app.velnero.VelneRoViewModel
import app.velnero.VelneRoViewState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import productdetails.ProductDetailsArgs
import productdetails.ProductDetailsIntent
import productdetails.ProductDetailsScreenViewState
import productdetails.ProductDetailsView
import productdetails.ProductDetailsViewModel
import stubs.PlatformServer

/**
 * The screens that hold the product cards (a category, a category's preview row, the home store's on-sale row,
 * the product details), created
 * through the catalog module (CatalogModule) over stubs.PlatformServer's catalog.
 */
@RunWith(RobolectricTestRunner::class)
class ProductScreensTest {
    private val server = PlatformServer().start()
    /**
     * Null until shopper creates it; tearDown closes it only when set.
     */
    private var screens: Screens? = null

    @After
    fun tearDown() {
        screens?.close()
        server.stop()
    }

    /** The catalog's two products, the first on promotion at store s1, and the shopper's home store. */
    private fun shopper(homeStore: String?): Screens {
        // Store s1 with a minimal location and empty lists, enough to be chosen as home store.
        server.stores.addStore(Json.parseToJsonElement("""{"storeId":"s1","displayName":"Main Street Market",
            "location":{"address1":"1 Main St","city":"Springfield","timezone":"America/Chicago","postalCode":"62701"},
            "phoneNumbers":[],"hours":{"weekly":[],"special":[]},
            "amenities":[],"waysToShop":["IN_STORE"],"departments":[],"payments":[],"webLinks":[],"languages":["en"]}""").jsonObject)
        // 0001 Whole Milk and 0002 Rye Bread, both in dairy and both of brand Acme.
        listOf("0001" to "Whole Milk", "0002" to "Rye Bread").forEach { (id, name) ->
            server.catalog.addProduct(id, Json.parseToJsonElement("""{"categories":["dairy"],"name":"$name","brand":"Acme",
                "description":"Fresh $name","prop65":{"title":"Warning","body":"Contains lead","url":"https://p65"},
                "primaryImage":{"url":"https://img/$id"}}""").jsonObject)
        }
        // Only 0001 is on promotion at s1 ("2 for $6"); 0002 has a regular price, so the on-sale
        // row later holds one card.
        server.catalog.setPrice("s1", "0001", Json.parseToJsonElement(
            """{"regPriceText":"$3.99","template":"OnPromo","promoArea":{"promoText":"2 for $6"}}""").jsonObject)
        server.catalog.setPrice("s1", "0002", Json.parseToJsonElement("""{"regPriceText":"$2.49","template":"RegPrice"}""").jsonObject)
        // Kept in the field before the account update, so tearDown closes it even if the update
        // fails.
        return Screens(server).also { screens = it }.apply {
            val accounts = koin.get<ShopperAccountInteractor2>()
            runBlocking {
                // The cast fails the test if the account can't be read.
                val account = (accounts.getShopperAccount() as Result2.Success).data
                // Only selectedStore changes; null leaves the shopper with no home store.
                accounts.updateAttributes(account.attributes.copy(selectedStore = homeStore))
            }
        }
    }

    private fun node(name: String) = Json.parseToJsonElement(
        """{"type":"Product","renderingTemplate":"grid","displayName":"$name","images":[]}""").jsonObject

    @Test
    fun aCategoryListsItsSubcategoriesAndProductsAndPassesOnATapAndSearch() = runBlocking {
        // dairy is a top node with milk beneath it.
        server.catalog.addTaxonomyNode("Mobile/P+C", "dairy", node("Dairy"))
        server.catalog.addTaxonomyNode("Mobile/P+C", "milk", node("Milk"), parent = "dairy")
        // p1 joins the dairy products that shopper adds next.
        server.catalog.addProduct("p1", Json.parseToJsonElement("""{"categories":["dairy"],"name":"Whole milk","brand":"Acme"}""").jsonObject)
        // One banner per placement, whose external id follows its name, e.g. HeroBottom gives
        // /123/HeroBottom.
        listOf("HeroTop", "HeroBottom").forEach { placement ->
            server.ads.addAd(Json.parseToJsonElement(
                """{"placementId":"$placement","ad":{"pid":"p1","type":"Banner","externalPlacementId":"/123/$placement","sizes":[{"width":320,"height":50}]}}""").jsonObject)
        }
        // shopper("s1") seeds the data and sets s1 as home store before the category view model is
        // created.
        val category = (shopper("s1").koin.get<CategoryContract>() as CategoryViewModel).apply {
            initialize(CategoryArgs("dairy", "Dairy"))
            attach()
            activate()
        }
        val topBar = withTimeout(10_000) { category.viewStates.first() as CategoryItemListScreenViewState }
            .commonScreenViewState.topBarViewState as SwiftlyTopBarViewState.Simple
        // The title comes from the name in CategoryArgs.
        assertEquals("Dairy", topBar.title)
        // Waits for a non-skeleton product list holding p1.
        withTimeout(10_000) {
            (category.productListViewModel as ProductListViewModel2).viewStates.first {
                ((it as ProductListViewState).productsVerticalListViewState as? SwiftlyVerticalListViewState.Products)
                    ?.takeUnless { list -> list.isSkeleton }?.productsViewState?.map { card -> card.id }?.contains("p1") == true
            }
        }
        val tiles = withTimeout(10_000) {
            // Waits for the subcategory tiles to leave their skeleton.
            category.subcategoryListViewModel.viewStates.first { (it as SubcategoryListViewState).subcategoriesViewState?.skeleton == false }
        }.let { (it as SubcategoryListViewState).subcategoriesViewState!! }

        val bottomAd = withTimeout(10_000) {
            category.bottomAdsViewModel.viewStates.first { (it as AdsViewState).swiftlyAdPlacementViewState is SwiftlyAdPlacementViewState.SingleBanner }
        }.let { (it as AdsViewState).swiftlyAdPlacementViewState as SwiftlyAdPlacementViewState.SingleBanner }
        // The bottom ads view model shows the HeroBottom placement.
        assertEquals("/123/HeroBottom", bottomAd.bannerState.placementId)

        val tapped = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { category.externalEvents.first() } }
        // Tapping milk at index 0 yields its id with the display name from the taxonomy.
        tiles.onCategoryClicked("milk", 0)
        assertEquals(CategoryItemListEvent.DidSelectSubcategory("milk", "Milk"), tapped.await())
        val search = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { category.externalEvents.first() } }
        // The top bar's single trailing item, tapped as search.
        topBar.trailingContent!!.single().onTap("search")
        assertEquals(CategoryItemListEvent.DidUserPressSearch, search.await())
    }

    @Test
    fun aCategoryOpenedWithoutItsNameTakesItFromTheTaxonomy() = runBlocking {
        server.catalog.addTaxonomyNode("Mobile/P+C", "dairy", node("Dairy"))
        val category = (shopper("s1").koin.get<CategoryContract>() as CategoryViewModel).apply {
            // An empty name, so the title must come from the taxonomy node's displayName.
            initialize(CategoryArgs("dairy", ""))
            attach()
            activate()
        }
        withTimeout(10_000) {
            category.viewStates.first {
                ((it as CategoryItemListScreenViewState).commonScreenViewState.topBarViewState as? SwiftlyTopBarViewState.Simple)?.title == "Dairy"
            }
        }
        // Makes the block return Unit instead of the awaited state, since JUnit test methods must
        // return void.
        Unit
    }

    @Test
    fun aCategoryPreviewCountsTheCategorysProductsAndOpensATappedOne() = runBlocking {
        val preview = (shopper("s1").koin.get<CategoryPreviewContract>() as CategoryPreviewViewModel).apply {
            // Counts products and prices them at s1.
            initialize(CategoryPreviewArgs("dairy", "Dairy", showProductsCount = true, storeId = "s1"))
            attach()
            activate()
        }
        val row = withTimeout(10_000) {
            // Waits until at least one card has loaded.
            preview.viewStates.first { (it as CategoryPreviewViewState).horizontalListViewState.productViewStates.any { card -> card is SwiftlyVProductCardViewState.Loaded } }
        }.let { (it as CategoryPreviewViewState).horizontalListViewState }
        // Both dairy products are counted: "Dairy, 2 products".
        assertEquals(SemanticText.Raw("Dairy, 2 products"), row.headlineViewState.titleText.semanticText)
        // The second card is 0002, after 0001 in the order added.
        val card = row.productViewStates[1] as SwiftlyVProductCardViewState.Loaded
        val event = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { preview.externalEvents.first() } }
        // The card's action is called with its own id.
        card.cardAction(card.id)
        assertEquals(CategoryPreviewAction.DidClickProduct("0002"), event.await())
    }

    /**
     * Seeds the shopper with the given home store and starts the on-sale row under its title.
     */
    private fun velneRo(homeStore: String?) = (shopper(homeStore).koin.get<VelneRoContract>() as VelneRoViewModel).apply {
        initialize(VelneRoArguments("On sale at your store"))
        attach()
        activate()
    }

    @Test
    fun theHomeStoresRowListsItsProductsOnSaleAndOpensATappedOne() = runBlocking {
        val row = velneRo("s1")
        val products = withTimeout(10_000) {
            row.viewStates.first { (it as VelneRoViewState).velneRoViewState != null }
        }.let { (it as VelneRoViewState).velneRoViewState!!.items as SwiftlyHorizontalListViewState.Products }
        // Only 0001 is on promotion, so the row holds one card.
        val card = products.productViewStates.single() as SwiftlyVProductCardViewState.Loaded
        // The card title joins brand and name: "Acme - Whole Milk".
        assertEquals("Acme - Whole Milk", card.productTitle)
        val event = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { row.externalEvents.first() } }
        card.cardAction(card.id)
        assertEquals(VelneRoEvent.NavigateToProductDetail("0001"), event.await())
    }

    @Test
    fun withoutAHomeStoreTheRowAsksNothingAndStaysHidden() = runBlocking {
        val row = velneRo(null)
        val state = withTimeout(10_000) {
            // Waits for Loaded; by then the row's state must still be null.
            row.viewStates.first { (it as VelneRoViewState).commonViewState.dataLoadState == LoadState.Loaded }
        } as VelneRoViewState
        assertNull(state.velneRoViewState)
        // No request path ended in /onsale.
        assertTrue(server.requests.none { it.path.endsWith("/onsale") })
    }

    @Test
    fun productDetailsShowTheProductAndSendTheShopperToTheStoreLocator() = runBlocking {
        // shopper(null) leaves no home store, so the details offer the store selection button.
        val details = (shopper(null).koin.get<ProductDetailsView>() as ProductDetailsViewModel).apply {
            initialize(ProductDetailsArgs("0001"))
            attach()
            activate()
        }
        val state = withTimeout(10_000) {
            // Waits until the product's description has loaded.
            details.viewStates.first { (it as ProductDetailsScreenViewState).descriptionText != null }
        } as ProductDetailsScreenViewState
        assertEquals("Fresh Whole Milk", state.descriptionText)
        // The prop65 body shows as the subhead.
        assertEquals("Contains lead", state.prop65ViewState!!.subheadText)
        // No store is given, so prices can't be shown until one is chosen.
        val event = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { details.externalEvents.first() } }
        // Both !! fail the test if the button or its click handler is missing.
        state.selectAStoreButtonViewState!!.onClick!!()
        assertEquals(ProductDetailsIntent.DidGoToStoreLocator, event.await())
    }
}
