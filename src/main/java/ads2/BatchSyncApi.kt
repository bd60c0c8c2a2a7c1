package ads2

import ads.model.AdContent
import app.analytics.events.ScreenName
import app.outcome.Result2
import com.caltano.platform.framework.batcher.ShareStrategy

/** What the ad placement view model asks for: a placement, alone or shared with others, and the shopper's ad id. */
interface BatchSyncApi {
    suspend fun syncWithStrategy(adPlacementName: String, adSetName: ScreenName, adCategoryId: String, sharedStrategy: ShareStrategy): Result2<AdContent>

    suspend fun sendBatch(adPlacementName: String, adSetName: ScreenName, adCategoryId: String?, adSearchTerm: String?, forceReload: Boolean): Result2<AdContent>

    suspend fun flush(): Result2<String>

    val tag: String
}
