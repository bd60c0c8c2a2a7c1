/*
 * Puts a future-based API over the privacy sandbox TopicsManager. obtain returns null when
 * TopicsManager.obtain yields none for the context. Otherwise it returns a private implementation
 * whose fetchTopics runs the suspending getTopics in a new coroutine on the default dispatcher and
 * returns the result as a ListenableFuture.
 */
package ads.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import coroutines.CoroutineScope
import coroutines.Dispatchers
import coroutines.async
import futures.asListenableFuture

internal abstract class TopicsClient {
    companion object {
        /**
         * Lets Java call TopicsClient.obtain directly.
         */
        @JvmStatic
        fun obtain(context: Context): TopicsClient? {
            val topicsManager = TopicsManager.obtain(context) ?: return null
            return ApiTopicsClient(topicsManager)
        }
    }

    abstract fun fetchTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    private class ApiTopicsClient(
        private val mTopicsManager: TopicsManager,
    ) : TopicsClient() {
        override fun fetchTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> =
            CoroutineScope(Dispatchers.Default).async {
                mTopicsManager.getTopics(request)
            }.asListenableFuture()
    }
}
