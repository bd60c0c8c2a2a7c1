/*
 * Builds the icon state for a selection control from the selection mode and whether it is checked.
 * createIconState takes its icon from resolveIcon and its colour from resolveColor. It always uses
 * BodyRegular typography and asks for a new id on each call.
 */
package com.caltano.platform.ui.componentCore;

import com.caltano.platform.resources.color.SemanticColor;
import com.caltano.platform.resources.images.SemanticIcon;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionMode {
    Multiple,
    Single;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * The colour depends only on checked, not on the mode: AccentsPrimary when checked and
     * LayoutOnSurfaceSecondary when not.
     */
    private final SemanticColor resolveColor(boolean checked) {
        return checked ? SemanticColor.AccentsPrimary : SemanticColor.LayoutOnSurfaceSecondary;
    }

    /**
     * Multiple picks a checkbox icon and Single picks a radio icon. For example, Single with
     * checked false gives RadioUnchecked.
     */
    private final SemanticIcon resolveIcon(SelectionMode mode, boolean checked) {
        SemanticIcon icon;
        switch (mode) {
            case Multiple:
                icon = checked ? SemanticIcon.CheckBoxFilled : SemanticIcon.CheckBoxOutline;
                break;
            case Single:
                icon = checked ? SemanticIcon.RadioChecked : SemanticIcon.RadioUnchecked;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return icon;
    }

    /**
     * Passes this as the mode, so a Multiple constant with checked true gives CheckBoxFilled in
     * AccentsPrimary.
     */
    public final SwiftlyIconViewState createIconState(boolean checked) {
        return new SwiftlyIconViewState(
            ViewState.Defaults.generateId(),
            this.resolveIcon(this, checked),
            SemanticTypography.BodyRegular,
            this.resolveColor(checked)
        );
    }
}
