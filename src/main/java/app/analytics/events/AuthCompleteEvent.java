/*
 * Represents the parameterless auth_complete analytics event as one shared INSTANCE, built through
 * a private constructor with an empty parameter map.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class AuthCompleteEvent extends AnalyticsEvent {
    public static final AuthCompleteEvent INSTANCE = new AuthCompleteEvent();

    private AuthCompleteEvent() {
        super("auth_complete", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The type check alone decides equality, since the event has no fields.
        return other instanceof AuthCompleteEvent;
    }

    @Override
    public int hashCode() {
        return -803068709;
    }

    @Override
    public String toString() {
        return "AuthComplete";
    }
}
