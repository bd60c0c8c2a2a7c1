/*
 * Immutable screen state that pairs a loyalty configuration with shared common state; any change
 * produces a copy instead of mutating it.
 */
package app.wallet.about

import app.viewmodel.ModelState
import com.caltano.platform.framework.config.LoyaltyConfiguration
import com.caltano.platform.framework.mvi.CommonState

data class WalletAboutModelState(
    val loyaltyConfig: LoyaltyConfiguration,
    override val commonState: CommonState
) : ModelState {
    /**
     * The copy leaves loyaltyConfig untouched.
     */
    override fun withCommonState(
        commonState: CommonState
    ): WalletAboutModelState = copy(commonState = commonState)
}
