/*
 * Builds the starting RebatesListModelState for one shopper account, which the factory stores and
 * passes through unchanged.
 */
package app.rebates.list

import app.model.ShopperAccount
import app.viewmodel.CashOutMethodsModelStateFactoryContract
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class RebatesListModelStateFactory(
    private val shopperAccount: ShopperAccount?,
) : CashOutMethodsModelStateFactoryContract {
    /**
     * Apart from the shopper account, every nullable field starts null and every set and map
     * starts empty. WereArgsInitialised, showAppRatingDialog and shouldShowClippingSheet start
     * false, while showBadge starts true. ScreenAttributes is left out, so it takes its empty-map
     * default.
     */
    override fun createInitialState(): RebatesListModelState {
        return RebatesListModelState(
            wereArgsInitialised = false,
            dataFetchMode = null,
            dataDisplayMode = null,
            emptyStateConfig = null,
            adPlacementViewState = null,
            customHeadlineTitle = null,
            categoryId = null,
            claimingErrorRebateIds = emptySet(),
            claimingErrorsDueToAuth = emptySet(),
            claimingLoadingRebateIds = emptySet(),
            rebates = null,
            rebatesStateById = emptyMap(),
            showAppRatingDialog = false,
            storeId = null,
            shopperAccount = shopperAccount,
            allRebatesShareStrategy = null,
            showBadge = true,
            commonState = CommonState(),
            childrenViewState = CommonViewState(),
            shouldShowClippingSheet = false,
        )
    }
}
