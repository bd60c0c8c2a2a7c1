/*
 * Defines the receipt_scan_photo_discard_cancelation analytics event as a parameterless singleton
 * held in INSTANCE, built from an empty parameter map by a private constructor.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class BraleVoPhotoDiscardCancelationEvent extends AnalyticsEvent {
    public static final BraleVoPhotoDiscardCancelationEvent INSTANCE = new BraleVoPhotoDiscardCancelationEvent();

    private BraleVoPhotoDiscardCancelationEvent() {
        super("receipt_scan_photo_discard_cancelation", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equal to any object of the same type, so the constant hash stays consistent with equals.
        return other instanceof BraleVoPhotoDiscardCancelationEvent;
    }

    @Override
    public int hashCode() {
        return 831573204;
    }

    @Override
    public String toString() {
        return "BraleVoPhotoDiscardCancelation";
    }
}
