package app.analytics.events;

import store.ClearableStore;

/**
 * Joins event logging with ClearableStore, so one implementation provides both contracts.
 */
public interface AnalyticsLogger extends Logger, ClearableStore {}
