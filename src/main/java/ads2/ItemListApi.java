package ads2;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.analytics.events.ScreenName;

/**
 * Each method suspends through its trailing Continuation parameter.
 */
public interface ItemListApi {
    Object addItems(String id, ScreenName screenName, List list, Continuation continuation);

    Object removeItems(String id, ScreenName screenName, List list, Continuation continuation);

    Object updateItem(String id, ScreenName screenName, String key, String value, Continuation continuation);
}
