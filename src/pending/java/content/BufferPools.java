/*
 * Holds five process-wide BufferPool instances labelled small, medium, large, huge and default.
 * Each is created once in the static initializer, and its getter returns that same instance on
 * every call. All five are built with the same no-argument constructor, so nothing in this class
 * sizes or configures them differently.
 */
package content;

public abstract class BufferPools {

    private static final pool.BufferPool smallPool;

    private static final pool.BufferPool mediumPool;

    private static final pool.BufferPool largePool;

    private static final pool.BufferPool hugePool;

    private static final pool.BufferPool defaultPool;

    public static final pool.BufferPool getSmallPool() {
        return smallPool;
    }

    public static final pool.BufferPool getMediumPool() {
        return mediumPool;
    }

    public static final pool.BufferPool getDefaultPool() {
        return defaultPool;
    }

    public static final pool.BufferPool getHugePool() {
        return hugePool;
    }

    public static final pool.BufferPool getLargePool() {
        return largePool;
    }

    static {
        smallPool = new pool.BufferPool();
        mediumPool = new pool.BufferPool();
        largePool = new pool.BufferPool();
        hugePool = new pool.BufferPool();
        defaultPool = new pool.BufferPool();
    }
}
