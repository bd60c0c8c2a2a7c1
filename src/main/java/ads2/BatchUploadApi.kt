package ads2

import ads.model.AdContent
import app.analytics.events.ScreenName
import app.outcome.Result2

/** The ads repository: placements in batches for mid-page and category slots, or one placement. */
interface BatchUploadApi {
    suspend fun addBatchItems(id: String, screenName: ScreenName, list: List<String>): Result2<Map<String, AdContent>>

    suspend fun removeBatchItems(id: String, screenName: ScreenName, list: List<String>): Result2<Map<String, AdContent>>

    suspend fun sendBatch(id: String, screenName: ScreenName, key: String, value: String?, flag: Boolean): Result2<AdContent>
}
