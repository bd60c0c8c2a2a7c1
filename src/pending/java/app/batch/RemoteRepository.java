package app.batch;

import flow.Flow;

import rebate.Filter;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Unlike the other methods, dismiss and getStore take no Continuation. They can be called outside
 * a coroutine, and getStore returns a Flow to collect.
 */
public interface RemoteRepository {
    Object cancelOrder(String id, Continuation continuation);

    Object calculateDistance(double latitude, double longitude, Continuation continuation);

    Object calculateScore(double latitude, double longitude, Continuation continuation);

    Object createOrder(String id, String key, List items, String tag, Integer limit, Continuation continuation);

    Object deleteOrder(String id, Continuation continuation);

    Object deleteUser(String id, String key, Continuation continuation);

    /**
     * Returns at once, with no result to await.
     */
    void dismiss(String id);

    Object fetchOffer(String id, Continuation continuation);

    Object fetchRebates(Continuation continuation);

    Object fetchStatus(String id, Continuation continuation);

    Object getUser(String id, Continuation continuation);

    Flow getStore();

    Object replaceItems(String id, List items, Continuation continuation);

    Object saveAll(List items, Continuation continuation);

    Object sendMessage(String id, String key, Filter filter, Continuation continuation);

    Object setEnabled(String id, boolean enabled, Continuation continuation);

    Object syncUser(String id, String key, Continuation continuation);

    Object updateMember(String id, String key, String value, boolean enabled, Continuation continuation);

    Object updateOrder(String id, List items, String tag, Integer limit, Continuation continuation);

    Object updateSetting(String id, String key, boolean enabled, Continuation continuation);
}
