/*
 * Immutable TracerConfig holding a single enabled flag, with equality based on that value.
 */
package trace;

/// Basic implementation of the tracer config object.
final class SimpleTracerConfig extends TracerConfig {

    private final boolean enabled2;

    SimpleTracerConfig(boolean enabled) {
        this.enabled2 = enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled2;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (o == this) {
            result = true;
        } else if (!(o instanceof TracerConfig)) {
            result = false;
        } else {
            // Compares only isEnabled, so this equals any TracerConfig subclass with the same
            // flag, not just SimpleTracerConfig.
            result = true;
            TracerConfig it = (TracerConfig)o;
            if (this.enabled2 != it.isEnabled()) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Uses the Boolean.hashCode constants 1231 and 1237, so true hashes to 1000003 ^ 1231 and
        // equal flags hash alike.
        return 1000003 ^ (this.enabled2 ? 1231 : 1237);
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("TracerConfig{enabled=");
        builder.append(this.enabled2);
        builder.append('}');
        return builder.toString();
    }

}
