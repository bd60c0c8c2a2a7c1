/*
 * Exercises the search screen view model as a whole: the search bar, its history child and its
 * product list child, with products and failures coming from a stub server made for each test.
 * Each test opens the screen through openSearch and waits on the bar's state with awaitBar. It
 * drives the screen through the bar state's callbacks and then watches the child view models'
 * flows for results. The paths the server recorded and the history stored for shopper c1 are
 * checked too, which shows whether a query reached the network or was saved.
 */
package app.search

import app.productlist2.ProductListViewState
import app.searchhistory.SearchHistoryScreenViewState
import app.viewmodel.ExternalEvent
import com.caltano.platform.framework.mvi.CommonExternalEvent
import com.caltano.platform.framework.mvi.LoadState
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.SearchHistoryRepository
import stubs.PlatformServer

/**
 * The search screen (the search bar over the search history and the search results), created through the
 * catalog module (CatalogModule), searching the products of stubs.PlatformServer.
 */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    private fun history() = runBlocking { screens.koin.get<SearchHistoryRepository>().getHistory("c1").map { it.first } }

    /**
     * The contract is cast to SearchScreenViewModel because the tests need its searchViewModel and
     * searchHistoryViewModel children.
     */
    private fun openSearch() = (screens.koin.get<SearchScreenContract>() as SearchScreenViewModel).apply {
        initialize(SearchScreenArguments())
        attach()
        activate()
    }

    /**
     * Returns the bar state from the first view state whose bar text passes the predicate; its
     * callbacks are the ones the tests invoke.
     */
    private fun SearchScreenViewModel.awaitBar(until: (String) -> Boolean) = runBlocking {
        withTimeout(10_000) { viewStates.first { until((it as SearchScreenViewState).searchBarViewState.text) } as SearchScreenViewState }
            .searchBarViewState
    }

    @Test
    fun aSearchListsTheServersMatchesAndRecordsTheQuery() = runBlocking {
        // Two of the three names contain milk, so a milk search should list ids 1 and 2 and leave
        // out the bread.
        listOf("1" to "Whole Milk", "2" to "Oat Milk", "3" to "Rye Bread").forEach { (id, name) ->
            server.catalog.addProduct(id, Json.parseToJsonElement("""{"categories":["dairy"],"name":"$name","brand":"Acme"}""").jsonObject)
        }
        val search = openSearch()
        // The query has spaces around it, and the bar is expected to show it trimmed to milk.
        search.awaitBar { it.isEmpty() }.onSearch(" milk ")
        // Results count only once searching is on and the loading skeleton is gone, which skips
        // the interim loading states.
        val results = withTimeout(10_000) {
            search.searchViewModel.viewStates.first { (it as ProductListViewState).isSearching && !it.shouldShowLoadingSkeleton }
        } as ProductListViewState
        assertEquals(listOf("1", "2"), results.productResultsViewState.productsViewState.map { it.id })
        assertEquals("milk", search.awaitBar { it == "milk" }.text)
        // The query is recorded asynchronously, so the stored history is polled every 20 ms until
        // it holds just milk.
        withTimeout(10_000) { while (history() != listOf("milk")) delay(20) }
    }

    @Test
    fun aQueryPickedFromTheHistoryIsSearchedAgain() = runBlocking {
        server.catalog.addProduct("1", Json.parseToJsonElement("""{"categories":["dairy"],"name":"Whole Milk"}""").jsonObject)
        // Recorded before the screen opens, so the history holds one row and single() below fails
        // if it holds more.
        screens.koin.get<SearchInteractor>().addItemToHistory("milk")
        val search = openSearch()
        // With the field empty, focusing it shows the history.
        search.awaitBar { it.isEmpty() }.onFocusChanged(true)
        val row = withTimeout(10_000) {
            search.searchHistoryViewModel.viewStates.first { (it as SearchHistoryScreenViewState).showHistory } as SearchHistoryScreenViewState
        }.historySectionViewState.sections.single()
        row.tapAction(row.id)
        val results = withTimeout(10_000) {
            search.searchViewModel.viewStates.first { (it as ProductListViewState).isSearching && !it.shouldShowLoadingSkeleton }
        } as ProductListViewState
        assertEquals(listOf("1"), results.productResultsViewState.productsViewState.map { it.id })
        assertEquals("milk", search.awaitBar { it == "milk" }.text)
    }

    @Test
    fun aSearchThatTheServerDoesNotAnswerShowsTheFailure() = runBlocking {
        val search = openSearch()
        // The server is stopped after the screen opens but before the search, so nothing answers
        // the search request.
        server.stop()
        search.awaitBar { it.isEmpty() }.onSearch("milk")
        val results = withTimeout(10_000) {
            search.searchViewModel.viewStates.first { (it as ProductListViewState).commonViewState.dataLoadState == LoadState.Failed }
        } as ProductListViewState
        // After the failure the screen stays in search mode but shows no products.
        assertEquals(true, results.isSearching)
        assertEquals(false, results.shouldShowProducts)
    }

    @Test
    fun tappingTheFieldKeepsTheScreenAndOnlyCancellingLeavesIt() = runBlocking {
        val search = openSearch()
        val bar = search.awaitBar { it.isEmpty() }
        val backs = mutableListOf<ExternalEvent>()
        // Collected in a child of runBlocking, which would otherwise wait forever on the endless
        // collect; it is cancelled below.
        val collecting = launch(start = CoroutineStart.UNDISPATCHED) {
            search.externalEvents.collect { if (it is CommonExternalEvent.DidPressBack) backs += it }
        }
        // Pressing the field alone must not report a back, while cancelling with empty text must
        // report exactly one.
        bar.onTextFieldPressed()
        bar.onCancelPressed("")
        withTimeout(10_000) { while (backs.isEmpty()) delay(20) }
        // Waits a further 200 ms after the first back, so that a duplicated back would also be
        // counted.
        delay(200)
        collecting.cancel()
        assertEquals(1, backs.size)
    }

    @Test
    fun aBlankQueryIsNeitherSearchedNorRecorded() {
        val search = openSearch()
        search.awaitBar { it.isEmpty() }.onValueChanged("   ")
        // The trimmed query is stored, so the field empties without a search.
        search.awaitBar { it == "   " }.onSearch("   ")
        search.awaitBar { it.isEmpty() }
        // No request path starting with /search and no stored entry show that the blank query was
        // dropped before both.
        assertEquals(emptyList<String>(), server.requests.map { it.path }.filter { it.startsWith("/search") })
        assertEquals(emptyList<String>(), history())
    }
}
