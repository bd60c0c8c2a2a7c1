/*
 * Lists two ticket progress states that act as ViewState values. Each state carries a semantic
 * colour, and its id is its constant name.
 */
package com.caltano.platform.ui.componentCore;

import com.caltano.platform.resources.color.SemanticColor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TicketProgress implements ViewState {
    Active(SemanticColor.RewardsCardRewardsCardProgressBarFill),
    Complete(SemanticColor.AdditionalSuccess);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final SemanticColor color;
    private final String title;

    /**
     * The title comes from name(), so getId returns "Active" or "Complete". The colour is fixed
     * per constant.
     */
    TicketProgress(SemanticColor color) {
        this.color = color;
        this.title = name();
    }

    @Override
    public String getId() {
        return this.title;
    }
}
