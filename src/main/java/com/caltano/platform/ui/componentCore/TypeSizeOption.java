/*
 * Maps the two type size options onto TypeScale steps through getTypeScale.
 */
package com.caltano.platform.ui.componentCore;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TypeSizeOption {
    ExtraSmall,
    Large;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * ExtraSmall returns TypeScale.XSmall, because TypeScale has no ExtraSmall constant, and Large
     * returns TypeScale.Large. Any other constant throws.
     */
    public final TypeScale getTypeScale() {
        if (this != ExtraSmall) {
            if (this == Large) {
                return TypeScale.Large;
            }
            throw new NoWhenBranchMatchedException();
        }
        return TypeScale.XSmall;
    }
}
