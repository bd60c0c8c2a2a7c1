package ads2

import ads.model.AdContent
import app.analytics.events.ScreenName
import app.outcome.Result2

/** A source of ad placements: several at once keyed by placement, or one. */
interface ItemListApi {
    suspend fun addItems(id: String, screenName: ScreenName, list: List<String>): Result2<Map<String, AdContent>>

    suspend fun removeItems(id: String, screenName: ScreenName, list: List<String>): Result2<Map<String, AdContent>>

    suspend fun updateItem(id: String, screenName: ScreenName, key: String, value: String?): Result2<AdContent>
}
