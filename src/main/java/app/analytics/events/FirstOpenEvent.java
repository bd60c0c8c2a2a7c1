/*
 * Defines the parameterless first_open analytics event as a singleton held in INSTANCE, created
 * once through a private constructor.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class FirstOpenEvent extends AnalyticsEvent {
    public static final FirstOpenEvent INSTANCE = new FirstOpenEvent();

    private FirstOpenEvent() {
        super("first_open", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any FirstOpenEvent is equal, matching the constant hashCode.
        return other instanceof FirstOpenEvent;
    }

    @Override
    public int hashCode() {
        return -596469376;
    }

    @Override
    public String toString() {
        return "FirstOpen";
    }
}
