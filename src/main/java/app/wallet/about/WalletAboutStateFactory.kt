/*
 * Supplies the starting model state, which holds the loyalty configuration given at construction.
 */
package app.wallet.about

import app.viewmodel.ModelStateFactory
import com.caltano.platform.framework.config.LoyaltyConfiguration
import com.caltano.platform.framework.mvi.CommonState

class WalletAboutStateFactory(private val loyaltyConfig: LoyaltyConfiguration) :
    ModelStateFactory {
    /**
     * Each call builds a fresh state with a default CommonState.
     */
    override fun createInitialState() = WalletAboutModelState(loyaltyConfig, CommonState())
}
