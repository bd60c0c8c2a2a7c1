/*
 * Models each edit to a shopping list as a `ListChange` subclass that carries a `correlationId`
 * plus its own payload, and applies itself through `apply` to a mutable list of `ListItem`. Most
 * changes find their target by item id, replace it with a `copy` of the `Product` or `WriteIn`,
 * and mutate and return the same list they were given; `ReorderItems` instead returns a new list.
 * A change whose id matches nothing leaves the list as it was. Each subclass hand-writes `equals`,
 * `hashCode` and `toString` over `correlationId` and its payload, so changes compare by value.
 */
package shoppinglist.change

import shopping.list.ListItem
import shopping.list.ListItem.Product
import shopping.list.ListItem.WriteIn

/**
 * Each subclass overrides `correlationId` and passes the same value to this constructor, so the
 * base and subclass properties read the same string. Because every `equals` compares
 * `correlationId` too, two changes with identical payloads but different ids are unequal.
 */
public sealed class ListChange(public open val correlationId: String) : ShoppingListChange {
    public class AddItem(public override val correlationId: String, public val item: ListItem) : ListChange(
        correlationId = correlationId
    ) {
        /**
         * Inserts at index 0, so the newest item appears first. Nothing checks for an existing
         * item with the same id, so adding it again gives two entries.
         */
        public override fun apply(shoppingListItems: MutableList<ListItem>): MutableList<ListItem> {
            shoppingListItems.add(0, item)
            return shoppingListItems
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddItem) return false
            if (correlationId != other.correlationId) return false
            if (item != other.item) return false
            return true
        }

        /**
         * Hashes exactly the fields `equals` compares, keeping equal changes equal in hash. For
         * example, field hashes 2 and 5 give 31*2+5 = 67.
         */
        public override fun hashCode(): Int {
            var result = correlationId.hashCode()
            result = 31 * result + item.hashCode()
            return result
        }

        public override fun toString(): String = "Add(correlationId=$correlationId, item=$item)"
    }

    public class RemoveItem(
        public override val correlationId: String,
        public val itemId: String
    ) : ListChange(
        correlationId = correlationId
    ) {
        public override fun apply(shoppingListItems: MutableList<ListItem>): MutableList<ListItem> {
            // Only the first item with a matching id is removed; if no id matches, the list is
            // returned unchanged.
            shoppingListItems.firstOrNull { it: ListItem ->
                it.id == itemId
            }?.let {
                shoppingListItems.remove(it)
            }
            return shoppingListItems
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RemoveItem) return false
            if (correlationId != other.correlationId) return false
            if (itemId != other.itemId) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = correlationId.hashCode()
            result = 31 * result + itemId.hashCode()
            return result
        }

        public override fun toString(): String =
            "Remove(correlationId=$correlationId, itemId=$itemId)"
    }

    public class ReorderItems(
        public override val correlationId: String,
        public val idsOrder: List<String>
    ) : ListChange(
        correlationId = correlationId
    ) {
        public override fun apply(shoppingListItems: MutableList<ListItem>): MutableList<ListItem> {
            // This returns a new list and leaves the argument untouched, so callers must use the
            // return value. Items sort by the position of their id in `idsOrder`. An id not in
            // `idsOrder` gets -1 and sorts ahead of every listed one, and because `sortedBy` is
            // stable, such items keep their relative order. Example: items a, b, c with `idsOrder`
            // [c, a] give b, c, a.
            return shoppingListItems.sortedBy { it: ListItem ->
                idsOrder.indexOf(it.id)
            }.toMutableList()
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReorderItems) return false
            if (correlationId != other.correlationId) return false
            if (idsOrder != other.idsOrder) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = correlationId.hashCode()
            result = 31 * result + idsOrder.hashCode()
            return result
        }

        public override fun toString(): String =
            "Reorder(correlationId=$correlationId, idsOrder=$idsOrder)"
    }

    public class UpdateQuantity(
        public override val correlationId: String,
        public val itemId: String,
        public val quantity: Double
    ) : ListChange(
        correlationId = correlationId
    ) {
        public override fun apply(shoppingListItems: MutableList<ListItem>): MutableList<ListItem> {
            val indexOfFirst = shoppingListItems.indexOfFirst { it: ListItem ->
                it.id == itemId
            }
            // A missing id does nothing. Only a `Product` takes the new quantity; a `WriteIn` with
            // that id is left as it was.
            if (indexOfFirst != -1) {
                val item = shoppingListItems.get(indexOfFirst)
                if (item is Product) {
                    val copy = item.copy(
                        quantity = quantity,
                    )
                    // Removing the old item and inserting the copy at the saved index keeps the
                    // item in its original position.
                    shoppingListItems.remove(item)
                    shoppingListItems.add(indexOfFirst, copy)
                }
            }
            return shoppingListItems
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateQuantity) return false
            if (correlationId != other.correlationId) return false
            if (itemId != other.itemId) return false
            // `compareTo` on `Double` uses a total order, so NaN matches NaN and -0.0 differs from
            // 0.0. This agrees with `quantity.hashCode()`, which is derived from the double's
            // bits.
            if (quantity.compareTo(other.quantity) != 0) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = correlationId.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + quantity.hashCode()
            return result
        }

        public override fun toString(): String =
            "UpdateQuantity(correlationId=$correlationId, itemId=$itemId, quantity=$quantity)"
    }

    public class UpdateTitle(
        public override val correlationId: String,
        public val itemId: String,
        public val title: String
    ) : ListChange(
        correlationId = correlationId
    ) {
        /**
         * Uses the same find, copy and reinsert-at-index steps as `UpdateQuantity`, but replaces
         * the title of a `WriteIn` entry.
         */
        public override fun apply(shoppingListItems: MutableList<ListItem>): MutableList<ListItem> {
            val indexOfFirst = shoppingListItems.indexOfFirst { it: ListItem ->
                it.id == itemId
            }
            if (indexOfFirst != -1) {
                val item = shoppingListItems.get(indexOfFirst)
                val copy = (item as WriteIn).copy(
                    title = title,
                )
                shoppingListItems.remove(item)
                shoppingListItems.add(indexOfFirst, copy)
            }
            return shoppingListItems
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateTitle) return false
            if (correlationId != other.correlationId) return false
            if (itemId != other.itemId) return false
            if (title != other.title) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = correlationId.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        public override fun toString(): String =
            "UpdateTitle(correlationId=$correlationId, itemId=$itemId, title=$title)"
    }

    public class SetCompletion(
        public override val correlationId: String,
        public val itemId: String,
        public val isCompleted: Boolean
    ) : ListChange(
        correlationId = correlationId
    ) {
        public override fun apply(shoppingListItems: MutableList<ListItem>): MutableList<ListItem> {
            val indexOfFirst = shoppingListItems.indexOfFirst { it: ListItem ->
                it.id == itemId
            }
            if (indexOfFirst != -1) {
                val item = shoppingListItems.get(indexOfFirst)
                // The `when` has no `else` branch, so it compiles only because `Product` and
                // `WriteIn` together cover every `ListItem`. A new `ListItem` subtype would need a
                // branch here.
                val copy = when (item) {
                    is Product -> {
                        item.copy(
                            isCompleted = isCompleted,
                        )
                    }
                    is WriteIn -> {
                        item.copy(
                            isCompleted = isCompleted,
                        )
                    }
                }
                shoppingListItems.remove(item)
                shoppingListItems.add(indexOfFirst, copy)
            }
            return shoppingListItems
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetCompletion) return false
            if (correlationId != other.correlationId) return false
            if (itemId != other.itemId) return false
            if (isCompleted != other.isCompleted) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = correlationId.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + isCompleted.hashCode()
            return result
        }

        public override fun toString(): String =
            "SetCompletion(correlationId=$correlationId, itemId=$itemId, isCompleted=$isCompleted)"
    }

    public class ReplaceWithProduct(
        public override val correlationId: String,
        public val product: Product
    ) : ListChange(
        correlationId = correlationId
    ) {
        public override fun apply(shoppingListItems: MutableList<ListItem>): MutableList<ListItem> {
            // Looks up the existing entry by the new product's id, so the product must already
            // carry the id of the item it replaces. The old entry is removed and the product is
            // appended at the end, so its position is not kept. With no match, the list is
            // unchanged.
            shoppingListItems.firstOrNull { it: ListItem ->
                it.id == product.id
            }?.let {
                shoppingListItems.remove(it)
                shoppingListItems.add(product)
            }
            return shoppingListItems
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReplaceWithProduct) return false
            if (correlationId != other.correlationId) return false
            if (product != other.product) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = correlationId.hashCode()
            result = 31 * result + product.hashCode()
            return result
        }

        public override fun toString(): String =
            "ReplaceWithProduct(correlationId=$correlationId, product=$product)"
    }
}
