/*
 * Mutable list whose build call produces a PersistentList.
 */
package persistent.collections

interface PersistentListBuilder<E>: MutableList<E> {
    fun build(): PersistentList<E>
}
