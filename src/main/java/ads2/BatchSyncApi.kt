package ads2

import ads.model.AdContent
import app.analytics.events.ScreenName
import app.outcome.Result2
import com.caltano.platform.framework.batcher.ShareStrategy

/** What the ad placement view model asks for: a placement, alone or shared with others, and the shopper's ad id. */
interface BatchSyncApi {
    suspend fun syncWithStrategy(id: String, screenName: ScreenName, key: String, shareStrategy: ShareStrategy): Result2<AdContent>

    suspend fun sendBatch(id: String, screenName: ScreenName, key: String?, value: String?, flag: Boolean): Result2<AdContent>

    suspend fun flush(): Result2<String>

    val tag: String
}
