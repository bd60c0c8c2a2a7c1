/*
 * Gives each of the three lighting presets four numbers: opacity, blur radius, spread and vertical
 * offset. Each getter matches this against the constants, and a constant added without a match
 * throws NoWhenBranchMatchedException.
 */
package com.caltano.platform.ui.componentCore;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LightingPreset {
    TopLit,
    TopCenterLit,
    TopLeftLit;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * TopLit is the faintest at 0.1, TopLeftLit is 0.25 and TopCenterLit is the strongest at 0.3.
     */
    public final double getOpacity() {
        switch (this) {
            case TopLit:
                return 0.1d;
            case TopCenterLit:
                return 0.3d;
            case TopLeftLit:
                return 0.25d;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * TopLit and TopLeftLit share 4.0, while TopCenterLit uses 12.0.
     */
    public final double getBlurRadius() {
        if (this == TopLit || this == TopLeftLit) {
            return 4.0d;
        }
        if (this == TopCenterLit) {
            return 12.0d;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Only TopLeftLit has a spread, 3.0; the other two presets use 0.0.
     */
    public final double getSpread() {
        if (this == TopLit || this == TopCenterLit) {
            return 0.0d;
        }
        if (this == TopLeftLit) {
            return 3.0d;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The offsets are TopLit 4.0, TopCenterLit 6.0 and TopLeftLit 2.0.
     */
    public final double getOffsetY() {
        if (this == TopLit) {
            return 4.0d;
        }
        if (this == TopCenterLit) {
            return 6.0d;
        }
        if (this == TopLeftLit) {
            return 2.0d;
        }
        throw new NoWhenBranchMatchedException();
    }
}
