/*
 * Defines the receipt_scan_photo_captured analytics event as a parameterless singleton, exposed
 * through INSTANCE and created once by its private constructor.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class BraleVoPhotoCapturedEvent extends AnalyticsEvent {
    public static final BraleVoPhotoCapturedEvent INSTANCE = new BraleVoPhotoCapturedEvent();

    private BraleVoPhotoCapturedEvent() {
        super("receipt_scan_photo_captured", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every instance of this type compares equal, matching the constant hashCode.
        return other instanceof BraleVoPhotoCapturedEvent;
    }

    @Override
    public int hashCode() {
        return 244414005;
    }

    @Override
    public String toString() {
        return "BraleVoPhotoCaptured";
    }
}
