/*
 * Maps each product layout to the EdgeSelection it uses through getEdges.
 */
package com.caltano.platform.ui.componentCore;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProductLayout {
    ProductCard,
    ProductCore;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * ProductCard gives the diagonal pair TopLeftBottomRight, and ProductCore gives only TopRight.
     * Any other constant throws.
     */
    public final EdgeSelection getEdges() {
        if (this == ProductCard) {
            return EdgeSelection.TopLeftBottomRight;
        }
        if (this == ProductCore) {
            return EdgeSelection.TopRight;
        }
        throw new NoWhenBranchMatchedException();
    }
}
