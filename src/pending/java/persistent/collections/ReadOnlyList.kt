/*
 * Gives read-only lists a subList that returns an offset view over the source instead of a copy.
 * SubList checks its range when created and checks the index on every get. Nested views add
 * offsets against the same source, so no view ever wraps another view.
 */
package persistent.collections

import bounds.IndexChecks

/**
 * A read-only view of a [List].
 *
 * @see List
 */
interface ReadOnlyList<out E>: List<E>, ReadOnlyCollection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): ReadOnlyList<E> = SubList(this, fromIndex, toIndex)
}

private class SubList<out E>(
        private val source: ReadOnlyList<E>,
        private val offset: Int,
        private val end: Int
): AbstractList<E>(), ReadOnlyList<E> {
    init {
        IndexChecks.checkRange(
                offset,
                end,
                source.size
        )
    }
    
    override val size: Int = end - offset
    
    override fun subList(fromIndex: Int, toIndex: Int): ReadOnlyList<E> {
        IndexChecks.checkRange(
                fromIndex,
                toIndex,
                this.size
        )
        // For example, a view with offset 2 and end 8 asked for subList(1, 4) gives
        // SubList(source, 3, 6), which covers source indexes 3 to 5.
        return SubList(
                source,
                fromIndex + offset,
                offset + toIndex
        )
    }
    
    override fun get(index: Int): E {
        IndexChecks.checkIndex(
                index,
                this.size
        )
        return source[offset + index]
    }
}
