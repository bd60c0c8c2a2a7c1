/*
 * Lists seven type scale steps, ordered from FourXSmall to TwoXLarge, with no Small step.
 */
package com.caltano.platform.ui.componentCore;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TypeScale {
    FourXSmall,
    ThreeXSmall,
    XSmall,
    Medium,
    Large,
    XLarge,
    TwoXLarge;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
