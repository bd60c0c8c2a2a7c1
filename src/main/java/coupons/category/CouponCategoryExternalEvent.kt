/*
 * Events the category screen raises for its parent: a search press and a category change.
 */
package coupons.category

import app.viewmodel.ExternalEvent

internal sealed class CouponCategoryExternalEvent : ExternalEvent {
    data object DidPressSearch : CouponCategoryExternalEvent()

    data class DidChangeCategory(val categoryId: String?) : CouponCategoryExternalEvent()
}
