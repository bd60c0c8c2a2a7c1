package com.caltano.platform.ui.loyalty.coupons

import app.viewmodel.ViewModelAction

/**
 * This is a ViewModelAction, separate from the ExternalEvent
 * CouponsListEvent.DidClickEmptyStateButton.
 */
public sealed class EmptyStateEvent : ViewModelAction {
    /**
     * Action emitted when the empty state button is clicked
     */
    public data object OnEmptyStateButtonClicked : EmptyStateEvent()
}
