/*
 * Drives the search history view model and the search interactor against a new stub server, then
 * checks the rows the screen shows and the entries stored for shopper c1. Each test resolves its
 * objects from the Koin container of Screens. It brings the view model up with initialize, attach
 * and activate, in that order, and then either sends intents or calls a row's tap action. The
 * helpers wait on the view state flow for at most ten seconds and read the stored history straight
 * from the repository, so the screen and the storage are checked separately.
 */
package app.search

import app.catalog.CatalogModule
import app.searchhistory.SearchHistoryAction
import app.searchhistory.SearchHistoryEffect
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import app.searchhistory.SearchHistoryArguments
import app.searchhistory.SearchHistoryScreenViewState
import app.searchhistory.SearchHistoryViewModel
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.SearchHistoryRepository
import stubs.PlatformServer

/**
 * The search history child over SearchModule's database, created through the catalog module
 * (CatalogModule).
 */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    /**
     * JUnit makes a new instance for each test, so every test starts its own server and Screens,
     * and tearDown closes both.
     */
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    /**
     * Blocks until a history view state passes the predicate and returns it; other states are
     * skipped, and after ten seconds withTimeout throws, which fails the test.
     */
    private fun SearchHistoryViewModel.awaitState(until: (SearchHistoryScreenViewState) -> Boolean) = runBlocking {
        withTimeout(10_000) { viewStates.first { it is SearchHistoryScreenViewState && until(it) } as SearchHistoryScreenViewState }
    }

    /**
     * Stored entries are pairs whose first component is the query text, and only those texts are
     * compared.
     */
    private fun history() = runBlocking { screens.koin.get<SearchHistoryRepository>().getHistory("c1").map { it.first } }

    @Test
    fun recordsQueriesNewestFirstAndShowsThem() {
        val history = screens.koin.get<SearchHistoryViewModel>().apply {
            initialize(SearchHistoryArguments)
            attach()
            activate()
        }
        history.sendIntent(SearchHistoryAction.OnAddItem("milk"))
        history.sendIntent(SearchHistoryAction.OnAddItem("bread"))
        // Both rows must be present before the history is shown, so the later check does not race
        // the two adds.
        history.awaitState { it.historySectionViewState.sections.size == 2 }
        history.sendIntent(SearchHistoryAction.OnShowHistory(true))
        val state = history.awaitState { it.showHistory }
        assertEquals(listOf("bread", "milk"), state.historySectionViewState.sections.map { it.labelText })
        assertEquals(listOf("bread", "milk"), history())
    }

    @Test
    fun aTappedEntrySearchesAgainAndBecomesTheNewest() = runBlocking {
        screens.koin.get<SearchInteractor>().apply { addItemToHistory("eggs"); addItemToHistory("milk") }
        val history = screens.koin.get<SearchHistoryViewModel>().apply {
            initialize(SearchHistoryArguments)
            attach()
            activate()
        }
        // Eggs was added before milk, so newest first the rows are milk and then eggs, and index 1
        // is the eggs row.
        val row = history.awaitState { it.historySectionViewState.sections.size == 2 }.historySectionViewState.sections[1]
        // Started undispatched so the collector is already waiting on externalEvents when the tap
        // is made.
        val event = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { history.externalEvents.first() } }
        row.tapAction(row.id)
        assertEquals(SearchHistoryEffect.DidSearch("eggs"), event.await())
        assertEquals(listOf("eggs", "milk"), history())
    }

    @Test
    fun keepsTheFiveNewestWithoutRepeats() = runBlocking {
        val interactor = screens.koin.get<SearchInteractor>()
        // Trace: after a, b and c the list is c, b, a; the repeated a moves to the front as a, c,
        // b; d and e give e, d, a, c, b; f then pushes out the oldest, leaving f, e, d, a, c.
        listOf("a", "b", "c", "a", "d", "e", "f").forEach { interactor.addItemToHistory(it) }
        // Adding again the entry that is already newest succeeds with false, and the list stays
        // unchanged.
        assertEquals(false, (interactor.addItemToHistory("f") as app.outcome.Result2.Success).data)
        assertEquals(listOf("f", "e", "d", "a", "c"), history())
    }
}
