/*
 * Single-method interface for types that report a SessionContext.
 */
package app.analytics.events;

public interface Stateful {
    SessionContext getState();
}
