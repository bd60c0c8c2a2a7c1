/*
 * Combines the Logger operations with ClearableStore into one interface and adds no members of its
 * own.
 */
package app.analytics.events;

import app.storage.ClearableStore;

public interface AnalyticsLogger extends Logger, ClearableStore {}
