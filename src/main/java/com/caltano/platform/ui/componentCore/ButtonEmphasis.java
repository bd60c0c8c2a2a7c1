/*
 * Gives each of the two button emphasis levels a container colour and a content colour. Primary
 * pairs AccentsPrimary with AccentsOnPrimary, and Secondary pairs AccentsPrimarySurface with
 * AccentsOnPrimarySurface.
 */
package com.caltano.platform.ui.componentCore;

import com.caltano.platform.resources.color.SemanticColor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonEmphasis {
    Primary,
    Secondary;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * The if-chain covers both constants, so the throw below runs only for a constant added
     * without a branch.
     */
    public final SemanticColor getContainerColor() {
        if (this == Primary) {
            return SemanticColor.AccentsPrimary;
        }
        if (this == Secondary) {
            return SemanticColor.AccentsPrimarySurface;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The same constant always picks the On colour that matches its container colour from
     * getContainerColor.
     */
    public final SemanticColor getContentColor() {
        if (this == Primary) {
            return SemanticColor.AccentsOnPrimary;
        }
        if (this == Secondary) {
            return SemanticColor.AccentsOnPrimarySurface;
        }
        throw new NoWhenBranchMatchedException();
    }
}
