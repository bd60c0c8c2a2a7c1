/*
 * Shared singleton pool whose acquire gives a pooled buffer or a new 8196-byte one.
 */
package app.util.pool;

public final class ByteArrayPool extends ArrayPool {
    public static final ByteArrayPool INSTANCE = new ByteArrayPool();

    private ByteArrayPool() {
    }

    public final byte[] acquire() {
        return takeBuffer(8196);
    }
}
