/*
 * Map whose only addition is builder, a mutable map that builds another PersistentMap.
 */
package persistent.collections

interface PersistentMap<K, V> : Map<K, V> {
    fun builder(): PersistentMapBuilder<K, V>
}
