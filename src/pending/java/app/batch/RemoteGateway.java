package app.batch;

import rebate.Filter;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Every method is a Kotlin suspend function returning Object. The Integer limit in createOrder and
 * updateOrder is boxed, so it may be null, while the doubles cannot be.
 */
public interface RemoteGateway {
    Object calculateDistance(double latitude, double longitude, Continuation continuation);

    Object calculateScore(double latitude, double longitude, Continuation continuation);

    Object cancelOrder(String id, Continuation continuation);

    Object clearAll(Continuation continuation);

    Object createOrder(String id, String key, List items, String tag, Integer limit, Continuation continuation);

    Object deleteOrder(String id, Continuation continuation);

    Object deleteUser(String id, String key, Continuation continuation);

    Object fetchRecord(String id, Continuation continuation);

    Object fetchStatus(String id, Continuation continuation);

    Object getUser(String id, Continuation continuation);

    Object removeItem(String id, Continuation continuation);

    Object replaceItems(String id, List items, Continuation continuation);

    Object saveAll(List items, Continuation continuation);

    Object sendMessage(String id, String key, Filter filter, Continuation continuation);

    Object syncUser(String id, String key, Continuation continuation);

    Object updateOrder(String id, List items, String tag, Integer limit, Continuation continuation);

    Object updateProfile(String id, String key, String value, Continuation continuation);
}
