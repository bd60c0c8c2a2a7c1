/*
 * Defines the parameterless point_history_view analytics event as a singleton held in INSTANCE,
 * built privately with an empty parameter map.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class PointHistoryViewEvent extends AnalyticsEvent {
    public static final PointHistoryViewEvent INSTANCE = new PointHistoryViewEvent();

    private PointHistoryViewEvent() {
        super("point_history_view", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Type-only equality, consistent with the constant hashCode.
        return other instanceof PointHistoryViewEvent;
    }

    @Override
    public int hashCode() {
        return -115229053;
    }

    @Override
    public String toString() {
        return "PointHistoryView";
    }
}
