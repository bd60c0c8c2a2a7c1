/*
 * Builds the category child's starting state, before any arguments or categories are known.
 */
package coupons.category

import app.viewmodel.CashOutMethodsModelStateFactoryContract
import com.caltano.platform.framework.config.LoyaltyConfiguration
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.ui.componentCore.SwiftlyActionViewState

internal class CouponCategoryInitialStateFactory(
    private val loyaltyConfig: LoyaltyConfiguration
) : CashOutMethodsModelStateFactoryContract {
    /**
     * Each call returns a new state that holds the injected loyalty configuration, with the store
     * locator set to Loading and nothing selected.
     */
    override fun createInitialState(): CouponCategoryModelState =
        CouponCategoryModelState(
            wereArgsInitialised = false,
            loyaltyConfig = loyaltyConfig,
            storeLocatorViewState = SwiftlyActionViewState.Loading(),
            selectedCategoryId = null,
            availableCategories = null,
            commonState = CommonState()
        )
}
