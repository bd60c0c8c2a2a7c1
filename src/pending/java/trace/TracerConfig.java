package trace;

import tracing.RebatesApi;
import tracing.RequestBuilderApi;

/// Configuration of tracing.
public abstract class TracerConfig {

/// The TracerConfig instance with tracing enabled.
    private static final TracerConfig enabled = new SimpleTracerConfig(true);

/// The TracerConfig instance with tracing disabled.
    private static final TracerConfig disabled = new SimpleTracerConfig(false);

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    TracerConfig() {}

/// Returns the default instance.
    public static RebatesApi getDefaultTracer() {
        // Does not depend on either configuration instance above.
        return RequestBuilderApi.getInstance();
    }

/// Access the enabled instance of the TracerConfig interface.
    public static TracerConfig getEnabled() {
        // Always returns the same shared instance.
        return enabled;
    }

/// True if tracing is enabled for this configuration.
    public abstract boolean isEnabled();


}
