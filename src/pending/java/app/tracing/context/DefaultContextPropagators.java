/*
 * Wraps a single text map propagator. The shared default, built once at class load, wraps the
 * no-op propagator, and toString reports whichever propagator is wrapped.
 */
package app.tracing.context;

final class DefaultContextPropagators implements ContextPropagators {
    /**
     * Built eagerly, so every getInstance call returns this same object.
     */
    private static final ContextPropagators DEFAULT = new DefaultContextPropagators(NoopTextMapPropagator.getInstance());
    private final TextMapPropagator textMapPropagator;

    DefaultContextPropagators(TextMapPropagator textMapPropagator) {
        this.textMapPropagator = textMapPropagator;
    }

    static ContextPropagators getInstance() {
        return DEFAULT;
    }

    @Override
    public String toString() {
        return "DefaultContextPropagators{textMapPropagator=" + this.textMapPropagator + '}';
    }
}
