/*
 * Entry point whose static getInstance returns the shared default propagators object.
 */
package app.tracing.context;

public interface ContextPropagators {

    static ContextPropagators getInstance() {
        return DefaultContextPropagators.getInstance();
    }
}
