/*
 * Holds wallet screen state: shared common state, the shopper account, optional wallet content and
 * four optional per-category counts.
 */
package wallet

import app.model.ShopperAccountWithAuthInfo
import app.viewmodel.ModelState
import app.wallet.WalletContent
import com.caltano.platform.framework.mvi.CommonState

internal data class WalletV2ModelState(
    override val commonState: CommonState,
    private val shopperAccountWithAuth: ShopperAccountWithAuthInfo,
    val walletContent: WalletContent?,
    val clippedCouponsCount: Int?,
    val clippedRebatesCount: Int?,
    val addedRewardsCount: Int?,
    val activatedChallengesCount: Int?
) : ModelState {

    /**
     * Replaces only the common state and keeps content and counts unchanged.
     */
    override fun withCommonState(commonState: CommonState) = copy(commonState = commonState)
}
