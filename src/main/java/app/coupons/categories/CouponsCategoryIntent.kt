package app.coupons.categories

import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelAction

/** What the coupon category menu's view sends: a category tile or the search button tapped. */
sealed class CouponsCategoryIntent : ViewModelAction {
    data class CategoryClicked(val categoryId: String) : CouponsCategoryIntent()

    data object SearchClicked : CouponsCategoryIntent()
}

/** The coupon category menu takes no arguments of its own. */
class CouponCategoryMenuArguments : ScreenArguments
