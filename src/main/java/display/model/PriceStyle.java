/*
 * Six price display styles, with a static EnumEntries list built once from values() when the class
 * loads.
 */
package display.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PriceStyle {
    NewPrice,
    OnPromo,
    RegPrice,
    StoreNotSelected,
    Text,
    StackedNewPrice;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
