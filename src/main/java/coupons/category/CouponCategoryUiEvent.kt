/*
 * Declares the category screen's single UI action, a search click.
 */
package coupons.category

import app.viewmodel.ViewModelAction

internal sealed class CouponCategoryUiEvent : ViewModelAction {
    data object OnSearchClicked : CouponCategoryUiEvent()
}
