package app.search

import app.outcome.Result2

/**
 * The search screens' interactor, as SearchHistoryViewModel calls it: the shopper's recent queries,
 * newest first (each the shown query and its time stamp), and a query recorded in them.
 */
interface SearchInteractor {
    suspend fun getHistory(): Result2<List<Pair<String, Any?>>>

    /** Success(true) when the history changed. */
    suspend fun addItemToHistory(query: String): Result2<Boolean>
}
