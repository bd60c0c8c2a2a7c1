/*
 * Maps each border constant to a numeric width through getWidth, from 0.0 for None up to 2.0 for
 * ThickBorder.
 */
package com.caltano.platform.ui.componentCore;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BorderWidth {
    None,
    ThinBorder,
    StandardBorder,
    ThickBorder;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns ThinBorder 0.5, StandardBorder 1.0 and ThickBorder 2.0, so StandardBorder is twice
     * ThinBorder.
     */
    public final double getWidth() {
        switch (this) {
            case None:
                return 0.0d;
            case ThinBorder:
                return 0.5d;
            case StandardBorder:
                return 1.0d;
            case ThickBorder:
                return 2.0d;
            default:
                // Only a constant added without a case reaches this branch.
                throw new NoWhenBranchMatchedException();
        }
    }
}
