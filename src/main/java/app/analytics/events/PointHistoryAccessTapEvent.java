/*
 * Defines the parameterless point_history_access_tap analytics event as a singleton held in
 * INSTANCE, with a private constructor and an empty parameter map.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class PointHistoryAccessTapEvent extends AnalyticsEvent {
    public static final PointHistoryAccessTapEvent INSTANCE = new PointHistoryAccessTapEvent();

    private PointHistoryAccessTapEvent() {
        super("point_history_access_tap", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any instance of this type is equal, so the fixed hash stays consistent with equals.
        return other instanceof PointHistoryAccessTapEvent;
    }

    @Override
    public int hashCode() {
        return -1863180671;
    }

    @Override
    public String toString() {
        return "PointHistoryAccessTap";
    }
}
