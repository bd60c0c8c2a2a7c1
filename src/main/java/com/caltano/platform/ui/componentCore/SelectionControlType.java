/*
 * Defines two selection control type constants, Checkbox and Radio.
 */
package com.caltano.platform.ui.componentCore;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionControlType {
    Checkbox,
    Radio;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
