package app.batch;

import flow.Flow;

import app.outcome.Result;

import java.util.List;

import kotlin.coroutines.Continuation;

import store.ClearableStore;

/**
 * commit and findSession return a Result directly. Only loadItem and sendEvents suspend and need a
 * coroutine.
 */
public interface SessionGateway extends ClearableStore {
    void addAll(List items);

    void clear();

    Result commit();

    Result findSession(String id, String key);

    Flow getStore();

    Object loadItem(String id, Continuation continuation);

    void remove(String id);

    Object sendEvents(String id, List events, Continuation continuation);

    void setLimit(int limit);

    void saveItems(String id, String key, List items);
}
