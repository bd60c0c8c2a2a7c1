/*
 * Mutable map whose build call turns it into a PersistentMap.
 */
package persistent.collections

interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
    fun build(): PersistentMap<K, V>
}
