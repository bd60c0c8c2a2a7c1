/*
 * Defines the receipt_scan_tap analytics event as a parameterless singleton held in INSTANCE,
 * built through a private constructor.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class BraleVoTapEvent extends AnalyticsEvent {
    public static final BraleVoTapEvent INSTANCE = new BraleVoTapEvent();

    private BraleVoTapEvent() {
        super("receipt_scan_tap", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality depends only on type, consistent with the fixed hash value.
        return other instanceof BraleVoTapEvent;
    }

    @Override
    public int hashCode() {
        return -958130712;
    }

    @Override
    public String toString() {
        return "BraleVoTap";
    }
}
