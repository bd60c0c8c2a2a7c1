/*
 * Builds the starting wallet state for one shopper account passed in at construction.
 */
package wallet

import app.model.ShopperAccountWithAuthInfo
import app.viewmodel.CashOutMethodsModelStateFactoryContract
import com.caltano.platform.framework.mvi.CommonState

internal class WalletV2StateFactory(
    private val shopperAccountWithAuth: ShopperAccountWithAuthInfo
) : CashOutMethodsModelStateFactoryContract {

    /**
     * Pairs a default common state with the given account; content and all four counts start as
     * null rather than zero, so an unfetched count stays distinct from an empty one.
     */
    override fun createInitialState(): WalletV2ModelState =
        WalletV2ModelState(
            commonState = CommonState(),
            shopperAccountWithAuth = shopperAccountWithAuth,
            walletContent = null,
            clippedCouponsCount = null,
            clippedRebatesCount = null,
            addedRewardsCount = null,
            activatedChallengesCount = null
        )

}
