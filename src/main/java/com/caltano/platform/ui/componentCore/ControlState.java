/*
 * Lists four control states that also act as ViewState values, each with a fixed id string.
 */
package com.caltano.platform.ui.componentCore;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ControlState implements ViewState {
    Inactive("Inactive"),
    Disabled("Disabled"),
    Active("Active"),
    Skeleton("Skeleton");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    /**
     * Each label matches its constant's name, so Disabled has the id "Disabled".
     */
    ControlState(String label) {
        this.label = label;
    }

    /**
     * Every call returns the same id for a given constant, unlike view states that call
     * generateId.
     */
    @Override
    public String getId() {
        return this.label;
    }
}
