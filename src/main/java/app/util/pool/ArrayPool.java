/*
 * Pool of reusable byte arrays. takeBuffer pops the most recently stored array under the instance
 * lock, or allocates one of the requested size when the pool is empty.
 */
package app.util.pool;

import kotlin.collections.ArrayDeque;

public abstract class ArrayPool {
    private int currentSize;
    private final ArrayDeque<byte[]> pool = new ArrayDeque<>();

    protected final byte[] takeBuffer(int defaultSize) {
        byte[] last = null;
        synchronized (this) {
            byte[] removed = this.pool.removeLastOrNull();
            if (removed != null) {
                last = removed;
                this.currentSize -= last.length / 2;
            }
        }
        // A pooled array is returned as is, so its length may differ from defaultSize.
        return last == null ? new byte[defaultSize] : last;
    }
}
