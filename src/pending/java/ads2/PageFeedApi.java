package ads2;

import kotlin.coroutines.Continuation;

import ads.model.AdContent;
import ads.model.AdFetchParams;
import store.ClearableStore;

/**
 * Also a ClearableStore, so implementers must support clearing as well as paging.
 */
public interface PageFeedApi extends ClearableStore {
    Object fetchPage(AdFetchParams adFetchParams, AdContent adContent, Continuation continuation);

    Object loadMore(AdFetchParams adFetchParams, Continuation continuation);
}
