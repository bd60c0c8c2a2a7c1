/*
 * Read-only list contract in which every change method, from add and set through removeWhere,
 * returns a PersistentList for its result rather than a Unit or Boolean. builder hands out a
 * MutableList, and its build call yields a new PersistentList.
 */
package persistent.collections

interface PersistentList<E>: ReadOnlyList<E>, ReadOnlyCollection<E> {
    fun add(index: Int, element: E): PersistentList<E>
    
    
    fun add(element: E): PersistentList<E>
    
    fun addAll(elements: Collection<E>): PersistentList<E>
    
    fun builder(): PersistentListBuilder<E>
    
    fun remove(element: E): PersistentList<E>
    
    fun removeAll(elements: Collection<E>): PersistentList<E>
    
    operator fun set(index: Int, element: E): PersistentList<E>
    
    fun removeAt(index: Int): PersistentList<E>
    
    fun removeWhere(predicate: (E) -> Boolean): PersistentList<E>
}
