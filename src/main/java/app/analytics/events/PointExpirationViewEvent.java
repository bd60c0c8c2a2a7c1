/*
 * Defines the parameterless point_expiration_view analytics event as a singleton held in INSTANCE,
 * with a private constructor and an empty parameter map.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class PointExpirationViewEvent extends AnalyticsEvent {
    public static final PointExpirationViewEvent INSTANCE = new PointExpirationViewEvent();

    private PointExpirationViewEvent() {
        super("point_expiration_view", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Type alone decides equality, matching the constant hashCode.
        return other instanceof PointExpirationViewEvent;
    }

    @Override
    public int hashCode() {
        return -1984664438;
    }

    @Override
    public String toString() {
        return "PointExpirationView";
    }
}
