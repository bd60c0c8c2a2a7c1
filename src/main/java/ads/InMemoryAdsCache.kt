/*
 * Keeps ad content in memory under string keys built from fetch params. Every read, write and
 * clear of the map runs inside the given single-threaded context through withContext.
 */
package ads

import ads.model.AdFetchParams
import ads.model.AdContent
import ads2.PageFeedApi
import errors.ApiError
import app.outcome.Result2
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class InMemoryAdsCache(
    private val singleThreadedContext: CoroutineContext,
) : PageFeedApi {
    private var placementsByKey: MutableMap<String, AdContent> = LinkedHashMap()

    private fun keyFor(params: AdFetchParams): String {
        // Null parts are dropped before joining, so HOME, banner, null category and "shoes" give
        // HOME|banner|shoes, the same key as category "shoes" with no search term.
        val parts = listOfNotNull(params.screenName.name, params.placementName, params.categoryId, params.searchTerm)
        return parts.joinToString("|")
    }

    override suspend fun fetchPage(
        params: AdFetchParams,
        result: AdContent,
    ) {
        withContext(singleThreadedContext) { placementsByKey[keyFor(params)] = result }
    }

    override suspend fun loadMore(
        params: AdFetchParams,
    ): Result2<AdContent> =
        withContext(singleThreadedContext) {
            val content = placementsByKey[keyFor(params)]
            if (content != null) Result2.Success(content)
            else {
                Result2.Failure(ApiError.EmptyError)
            }
        }

    override suspend fun clear() {
        withContext(singleThreadedContext) { placementsByKey.clear() }
    }
}
