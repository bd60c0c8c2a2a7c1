/*
 * Defines the receipt_scan_photo_discard analytics event as a parameterless singleton available
 * through INSTANCE, constructed privately with an empty parameter map.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class BraleVoPhotoDiscardEvent extends AnalyticsEvent {
    public static final BraleVoPhotoDiscardEvent INSTANCE = new BraleVoPhotoDiscardEvent();

    private BraleVoPhotoDiscardEvent() {
        super("receipt_scan_photo_discard", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Type alone decides equality, which agrees with the constant hashCode.
        return other instanceof BraleVoPhotoDiscardEvent;
    }

    @Override
    public int hashCode() {
        return 572476775;
    }

    @Override
    public String toString() {
        return "BraleVoPhotoDiscard";
    }
}
