/*
 * Defines the parameterless app_update analytics event as a singleton reached through INSTANCE,
 * created by a private constructor with an empty parameter map.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class AppUpdateEvent extends AnalyticsEvent {
    public static final AppUpdateEvent INSTANCE = new AppUpdateEvent();

    private AppUpdateEvent() {
        super("app_update", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any AppUpdateEvent counts as equal, which agrees with the fixed hashCode constant below.
        return other instanceof AppUpdateEvent;
    }

    @Override
    public int hashCode() {
        return 823641776;
    }

    @Override
    public String toString() {
        return "AppUpdate";
    }
}
