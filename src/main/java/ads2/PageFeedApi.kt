/*
 * Declares a clearable store of ad content: it takes a page already fetched for given parameters
 * and loads further content for them as a result.
 */
package ads2

import ads.model.AdContent
import ads.model.AdFetchParams
import app.outcome.Result2
import app.storage.ClearableStore

interface PageFeedApi : ClearableStore {
    suspend fun fetchPage(adFetchParams: AdFetchParams, adContent: AdContent)

    suspend fun loadMore(adFetchParams: AdFetchParams): Result2<AdContent>
}
