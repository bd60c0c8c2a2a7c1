package coupons.category

import app.viewmodel.ModelState
import com.caltano.platform.framework.config.LoyaltyConfiguration
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.ui.componentCore.SwiftlyActionViewState

/**
 * wereArgsInitialised starts false; availableCategories and selectedCategoryId are nullable, so
 * each needs a null case.
 */
internal data class CouponCategoryModelState(
    val wereArgsInitialised: Boolean,
    val loyaltyConfig: LoyaltyConfiguration,
    val storeLocatorViewState: SwiftlyActionViewState,
    val selectedCategoryId: String?,
    val availableCategories: List<app.composite.state.CategoryItem>?,
    override val commonState: CommonState
) : ModelState<CouponCategoryModelState> {
    /**
     * Changes only commonState; every other field is kept.
     */
    override fun withCommonState(commonState: CommonState): CouponCategoryModelState =
        copy(commonState = commonState)
}
