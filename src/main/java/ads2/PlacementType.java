/*
 * Three placement kinds, plus a private entries list built from values() in declaration order.
 */
package ads2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlacementType {
    MidPage,
    CategoryPreview,
    Unknown;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
