package ads2;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.analytics.events.ScreenName;

/**
 * sendBatch matches BatchSyncApi.sendBatch, so one class can implement both with a single method.
 */
public interface BatchUploadApi {
    Object addBatchItems(String id, ScreenName screenName, List list, Continuation continuation);

    Object removeBatchItems(String id, ScreenName screenName, List list, Continuation continuation);

    Object sendBatch(String id, ScreenName screenName, String key, String value, boolean flag, Continuation continuation);
}
