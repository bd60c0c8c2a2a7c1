/*
 * Defines the receipt_scan_photo_open analytics event as a parameterless singleton available
 * through INSTANCE, constructed privately with an empty parameter map.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class BraleVoPhotoOpenEvent extends AnalyticsEvent {
    public static final BraleVoPhotoOpenEvent INSTANCE = new BraleVoPhotoOpenEvent();

    private BraleVoPhotoOpenEvent() {
        super("receipt_scan_photo_open", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Type alone decides equality, which agrees with the constant hashCode.
        return other instanceof BraleVoPhotoOpenEvent;
    }

    @Override
    public int hashCode() {
        return -53854687;
    }

    @Override
    public String toString() {
        return "BraleVoPhotoOpen";
    }
}
