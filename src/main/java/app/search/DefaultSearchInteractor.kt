package app.search

import app.auth.api.SessionInteractor2
import app.outcome.Result2
import errors.ApiError
import repository.SearchHistoryRepository

/**
 * The history is kept per shopper; an anonymous shopper's under the empty id.
 */
class DefaultSearchInteractor(
    private val searchHistoryRepository: SearchHistoryRepository,
    private val sessionInteractor: SessionInteractor2,
) : SearchInteractor {

    private fun userId() = sessionInteractor.authData?.userId.orEmpty()

    override suspend fun getHistory(): Result2<List<Pair<String, Any?>>> = runCatching {
        searchHistoryRepository.getHistory(userId())
    }.fold({ Result2.Success(it) }, { Result2.Failure(ApiError.ExceptionError(it)) })

    override suspend fun addItemToHistory(query: String): Result2<Boolean> = runCatching {
        searchHistoryRepository.addQuery(userId(), query)
    }.fold({ Result2.Success(it) }, { Result2.Failure(ApiError.ExceptionError(it)) })
}
