/*
 * Maps each corner radius constant to a number through getRadius: None 0.0, MiniRadius 4.0,
 * StandardRadius 8.0, EditorialRadius 16.0.
 */
package com.caltano.platform.ui.componentCore;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CornerRadius {
    None,
    MiniRadius,
    StandardRadius,
    EditorialRadius;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Each step above None doubles the previous one: 4.0 to 8.0 to 16.0.
     */
    public final double getRadius() {
        switch (this) {
            case None:
                return 0.0d;
            case MiniRadius:
                return 4.0d;
            case StandardRadius:
                return 8.0d;
            case EditorialRadius:
                return 16.0d;
            default:
                // Only a constant added without a case reaches this branch.
                throw new NoWhenBranchMatchedException();
        }
    }
}
