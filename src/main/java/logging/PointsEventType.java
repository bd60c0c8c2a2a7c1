/*
 * Kinds of points history events, each carrying a fixed display label set in its constructor and
 * read through getLabel; entries is built from values() in declaration order.
 */
package logging;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PointsEventType {
    InStorePurchase("In-store purchase"),
    ChallengeCompleted("Challenge completed"),
    SupportAdjustment("Support adjustment"),
    RewardPurchased("Purchased reward"),
    PointsExpired("Expired points"),
    PointsCashout("Points cash-out"),
    ReceiptScanned("Scanned receipt"),
    Generic("Generic"),
    Unknown("Unknown");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String label;

    PointsEventType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
