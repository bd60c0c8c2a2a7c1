/*
 * Names sixteen edge choices: none, single corners, single sides, diagonal corner pairs, all but
 * one corner, and All. ProductLayout uses them.
 */
package com.caltano.platform.ui.componentCore;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EdgeSelection {
    None,
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight,
    Top,
    Right,
    Bottom,
    Left,
    TopLeftBottomRight,
    TopRightBottomLeft,
    NotTopLeft,
    NotTopRight,
    NotBottomLeft,
    NotBottomRight,
    All;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
