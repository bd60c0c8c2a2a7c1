/*
 * Defines the receipt_scan_photo_discard_confirmation analytics event as a parameterless singleton
 * held in INSTANCE, built from an empty parameter map by a private constructor.
 */
package app.analytics.events;

import kotlin.collections.MapsKt;

public final class BraleVoPhotoDiscardConfirmationEvent extends AnalyticsEvent {
    public static final BraleVoPhotoDiscardConfirmationEvent INSTANCE = new BraleVoPhotoDiscardConfirmationEvent();

    private BraleVoPhotoDiscardConfirmationEvent() {
        super("receipt_scan_photo_discard_confirmation", MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equal to any object of the same type, so the constant hash stays consistent with equals.
        return other instanceof BraleVoPhotoDiscardConfirmationEvent;
    }

    @Override
    public int hashCode() {
        return -768259268;
    }

    @Override
    public String toString() {
        return "BraleVoPhotoDiscardConfirmation";
    }
}
