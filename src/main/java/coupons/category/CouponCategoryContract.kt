package coupons.category

import app.viewmodel.ChildKey
import kotlinx.coroutines.flow.Flow

/** The category tab bar as the coupon category composite holds it: a child whose screen state the composite mirrors. */
internal interface CouponCategoryContract : ChildKey {
    fun stateFlow(): Flow<CouponCategoryViewState>
}
