package coupons.category

import app.viewmodel.ViewModelAction

/** The coupon category composite's own actions: it has none, its children's events drive it. */
internal sealed class CouponCategoryCompositeAction : ViewModelAction
