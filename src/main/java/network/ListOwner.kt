/*
 * Subclasses supply their items by overriding items; otherwise the list is empty.
 */
package network

abstract class ListOwner<T> {
    open val items: List<T>
        get() = emptyList()
}
