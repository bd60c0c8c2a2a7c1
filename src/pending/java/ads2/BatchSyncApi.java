package ads2;

import com.caltano.platform.framework.batcher.ShareStrategy;

import kotlin.coroutines.Continuation;

import app.analytics.events.ScreenName;

/**
 * Methods taking a Continuation are Kotlin suspend functions, and the Object result is the value
 * or a suspension marker.
 */
public interface BatchSyncApi {
    Object syncWithStrategy(String id, ScreenName screenName, String key, ShareStrategy shareStrategy, Continuation continuation);

    Object sendBatch(String id, ScreenName screenName, String key, String value, boolean flag, Continuation continuation);

    Object flush(Continuation continuation);

    String getTag();
}
