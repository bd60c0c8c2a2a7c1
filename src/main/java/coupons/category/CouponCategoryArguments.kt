package coupons.category

import app.viewmodel.ScreenArguments
import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory

/**
 * The coupon category screen's arguments, which its tab bar also takes: the category to open and the categories
 * known so far (the tab bar fetches them again).
 */
data class CouponCategoryArguments(
    val categoryId: String? = null,
    val categories: List<CouponCategory>? = null,
) : ScreenArguments

typealias CouponCategoryArgs = CouponCategoryArguments
