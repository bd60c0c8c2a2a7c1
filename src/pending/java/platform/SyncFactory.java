/*
 * Returns a thread-safe lock when multithreaded is true, and a no-op lock otherwise.
 */
package platform;

public abstract class SyncFactory {
    public static final Lock createLock(boolean multithreaded) {
        return multithreaded ? new ThreadSafeLock() : new NoOpLock();
    }
}
