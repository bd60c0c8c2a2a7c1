/*
 * Defines the closed set of user actions that the rebates list screen sends as ViewModelAction
 * values; because the class is sealed, a when over these events can be checked for exhaustiveness.
 */
package com.caltano.platform.ui.loyalty.rebates

import app.viewmodel.ViewModelAction

public sealed class RebatesListEvent : ViewModelAction {
    /**
     * Events that carry no data are data objects, so each is a single instance with a readable
     * toString and value-based equality.
     */
    public data object OnCouponClippedDialogDismissed : RebatesListEvent()

    public data class OnClipRebateClicked(public val rebateId: String) : RebatesListEvent()

    /**
     * isVisible defaults to true, so OnRebateViewed(id) alone reports the rebate as visible, and
     * false must be passed explicitly.
     */
    public data class OnRebateViewed(public val rebateId: String, public val isVisible: Boolean = true) :
        RebatesListEvent()

    public data class OnRebateClicked(public val rebateId: String) : RebatesListEvent()

    public data class OnSelectedCategoryChanged(public val categoryId: String?) : RebatesListEvent()

    public data object OnViewAllClicked : RebatesListEvent()

    public data object OnCustomViewAllClicked : RebatesListEvent()

    public data object OnLogInDialogDismissed : RebatesListEvent()

    public data object OnSignInDialogActionClicked : RebatesListEvent()

    public data object OnSignUpDialogActionClicked : RebatesListEvent()

    public data object OnEmptyStateButtonClicked : RebatesListEvent()
}
