/*
 * Holds the category child's state: whether its arguments were set, the loyalty configuration, the
 * store locator view state, the selected category and the offered categories, both null at first.
 */
package coupons.category

import app.viewmodel.ModelState
import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory
import com.caltano.platform.framework.config.LoyaltyConfiguration
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.ui.componentCore.SwiftlyActionViewState

internal data class CouponCategoryModelState(
    val wereArgsInitialised: Boolean,
    val loyaltyConfig: LoyaltyConfiguration,
    val storeLocatorViewState: SwiftlyActionViewState,
    val selectedCategoryId: String?,
    val availableCategories: List<CouponCategory>?,
    override val commonState: CommonState
) : ModelState {
    /**
     * Only commonState changes; copy keeps every other field.
     */
    override fun withCommonState(commonState: CommonState): CouponCategoryModelState =
        copy(commonState = commonState)
}
