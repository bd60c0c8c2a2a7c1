/*
 * Singleton text map propagator with no state; toString returns its class name.
 */
package app.tracing.context;

final class NoopTextMapPropagator implements TextMapPropagator {
    private static final NoopTextMapPropagator INSTANCE = new NoopTextMapPropagator();

    static TextMapPropagator getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "NoopTextMapPropagator";
    }
}
