package com.caltano.platform.ui.loyalty.coupons

import app.viewmodel.ViewModelAction

/**
 * categoryId is nullable, so handlers must accept a change to no category.
 */
public sealed class CategoryEvent : ViewModelAction {
    /**
     * Action emitted when the category is being changed
     * @property categoryId id of the category
     */
    public data class OnSelectedCategoryChanged(val categoryId: String?) : CategoryEvent()
}
