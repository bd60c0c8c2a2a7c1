/*
 * Factory that returns a ConcurrentHashMap of the given initial capacity, typed as a plain Map.
 */
package app.util.pool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentMaps {
    public static <K, V> Map<K, V> newConcurrentMap(int initialCapacity) {
        return new ConcurrentHashMap(initialCapacity);
    }
}
