/*
 * Provides the auth_start analytics event, with no parameters, as the shared INSTANCE.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class AuthStartEvent extends AnalyticsEvent {
    public static final AuthStartEvent INSTANCE = new AuthStartEvent();

    private AuthStartEvent() {
        super("auth_start", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality is by type only, and the hash is a constant, so both stay consistent.
        return other instanceof AuthStartEvent;
    }

    @Override
    public int hashCode() {
        return 720454656;
    }

    @Override
    public String toString() {
        return "AuthStart";
    }
}
