/*
 * Process-wide tracing entry point that forwards trace names, flush requests and the tracing check
 * to a single TraceDriver. The driver is created on first use through double-checked locking. The
 * volatile read skips the lock once a driver exists, and the second check inside the lock stops
 * concurrent first callers from creating two. backend is always a no-op implementation.
 */
package app.tracing

object Tracer {
    /**
     * Volatile, so a driver published by one thread is seen fully initialized by other threads
     * reading outside the lock.
     */
    @Volatile
    private var driver: TraceDriver? = null
    @JvmField
    val backend: Tracer.TraceBackend = Tracer.NoOpTraceBackend()
    
    @JvmStatic
    fun trace(name: String) {
        val traceDriver = getDriver()
        traceDriver.write(name)
    }
    
    @JvmStatic
    fun flush() {
        val traceDriver = getDriver()
        traceDriver.flush()
    }
    
    // Created lazily on first use
    private fun getDriver(): TraceDriver {
        val localDriver = driver
        if (localDriver != null) {
            return localDriver
        }
        
        synchronized(Tracer::class.java) {
            val existingDriver = driver
            if (existingDriver != null) {
                return existingDriver
            }
            val newDriver = TraceDriverImpl()
            driver = newDriver
            return newDriver
        }
    }

    val isTracing: Boolean
        @JvmStatic
        get() {
            // Even this query creates the driver if none exists yet.
            val traceDriver = getDriver()
            return traceDriver.isTracing()
        }

    interface TraceBackend
    
    private class NoOpTraceBackend : Tracer.TraceBackend {
    }
    
    interface TraceDriver {
        fun write(message: String)
        fun flush()
        fun isTracing(): Boolean
    }
}
