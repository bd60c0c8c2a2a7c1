/*
 * Defines five async status constants, Active, Loading, Failed, Success and Inactive, with an
 * EnumEntries list of them.
 */
package com.caltano.platform.ui.componentCore;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AsyncStatus {
    Active,
    Loading,
    Failed,
    Success,
    Inactive;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
