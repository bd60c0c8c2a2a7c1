/*
 * Maps each approval status to a matching icon state and a matching title text state. Both factory
 * methods switch on the constant and build a new view state on every call, taking its id from
 * ViewState.Defaults.generateId(). The icon state always uses DisplayLargeSemibold typography and
 * the text state always uses DisplaySemibold. Approved uses AdditionalSuccess, Pending uses
 * AccentsNeutral, and Rejected and Skeleton use AdditionalFail.
 */
package com.caltano.platform.ui.componentCore;

import app.strings.StringResourceKey;

import com.caltano.platform.resources.SemanticText;
import com.caltano.platform.resources.color.SemanticColor;
import com.caltano.platform.resources.images.SemanticIcon;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.text.StringsKt;

public enum ApprovalStatus {
    Approved,
    Pending,
    Rejected,
    Skeleton;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Icons by constant: Approved shows RedeemedRewards, Pending shows Pending, and Rejected and
     * Skeleton show Error, each at DisplayLargeSemibold with the status colour.
     */
    public final SwiftlyIconViewState createIconState() {
        SwiftlyIconViewState iconState;
        switch (this) {
            case Approved:
                iconState = new SwiftlyIconViewState(ViewState.Defaults.generateId(), SemanticIcon.RedeemedRewards, SemanticTypography.DisplayLargeSemibold, SemanticColor.AdditionalSuccess);
                break;
            case Pending:
                iconState = new SwiftlyIconViewState(ViewState.Defaults.generateId(), SemanticIcon.Pending, SemanticTypography.DisplayLargeSemibold, SemanticColor.AccentsNeutral);
                break;
            case Rejected:
                iconState = new SwiftlyIconViewState(ViewState.Defaults.generateId(), SemanticIcon.Error, SemanticTypography.DisplayLargeSemibold, SemanticColor.AdditionalFail);
                break;
            case Skeleton:
                iconState = new SwiftlyIconViewState(ViewState.Defaults.generateId(), SemanticIcon.Error, SemanticTypography.DisplayLargeSemibold, SemanticColor.AdditionalFail);
                break;
            // A Java switch on an enum needs this branch, and only a constant added without its
            // own case reaches it.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return iconState;
    }

    /**
     * Approved, Pending and Rejected use localised title resources and pass false as the last
     * argument.
     */
    public final SwiftlyTextViewState createTextState() {
        SwiftlyTextViewState textState;
        switch (this) {
            case Approved:
                textState = new SwiftlyTextViewState(ViewState.Defaults.generateId(), new SemanticText.Res(StringResourceKey.transaction_details_approved_title), SemanticTypography.DisplaySemibold, SemanticColor.AdditionalSuccess, false);
                break;
            case Pending:
                textState = new SwiftlyTextViewState(ViewState.Defaults.generateId(), new SemanticText.Res(StringResourceKey.transaction_details_pending_title), SemanticTypography.DisplaySemibold, SemanticColor.AccentsNeutral, false);
                break;
            case Rejected:
                textState = new SwiftlyTextViewState(ViewState.Defaults.generateId(), new SemanticText.Res(StringResourceKey.transaction_details_rejected_title), SemanticTypography.DisplaySemibold, SemanticColor.AdditionalFail, false);
                break;
            case Skeleton:
                // Skeleton has no resource title; it shows raw placeholder text of eight "W"
                // characters so the text keeps a fixed width.
                String placeholder = StringsKt.repeat("W", 8);
                // Skeleton is the only case that passes true as the last argument, and it uses Raw
                // text instead of Res.
                textState = new SwiftlyTextViewState(ViewState.Defaults.generateId(), new SemanticText.Raw(placeholder), SemanticTypography.DisplaySemibold, SemanticColor.AdditionalFail, true);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return textState;
    }
}
