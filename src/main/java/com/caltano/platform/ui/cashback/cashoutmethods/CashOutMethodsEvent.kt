/*
 * Cash-out methods screen inputs: a payment-method segment tap by id, a text edit, the submit
 * button and find-more-deals.
 */
package com.caltano.platform.ui.cashback.cashoutmethods

import app.viewmodel.ViewModelAction

sealed class CashOutMethodsEvent : ViewModelAction {
    data class SegmentTapped(val segmentId: String) : CashOutMethodsEvent()
    data class TextInputChanged(val input: String) : CashOutMethodsEvent()
    data object CashOutButtonClicked : CashOutMethodsEvent()
    data object FindMoreDealsClicked : CashOutMethodsEvent()
}
