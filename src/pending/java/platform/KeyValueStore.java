/*
 * Mutable string-keyed store contract with string and list values, key and emptiness queries, a
 * boolean-returning commit, clearing and listener registration.
 */
package platform;

import java.util.List;
import java.util.Set;

public interface KeyValueStore {
    void clear();

    boolean commit();

    boolean contains(String str);

    Set getKeys();

    List getList(String str);

    boolean isEmpty();

    Set names();

    void putList(String str, Iterable iterable);

    void putString(String str, String str2);

    void registerListener(KeyValueStoreListener keyValueStoreListener);
}
