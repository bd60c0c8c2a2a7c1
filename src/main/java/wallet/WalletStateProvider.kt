/*
 * Builds the wallet's starting model state from the injected config provider and shopper account.
 * It starts with no wallet, coupon or challenge data, an empty challenge status map and empty id
 * lists, and a zero prompt count with the prompt allowed. The barcode sheet starts hidden, with a
 * default CommonState.
 */
package wallet

import app.config.AppConfigProvider
import app.model.ShopperAccountWithAuthInfo
import app.viewmodel.CashOutMethodsModelStateFactoryContract
import com.caltano.platform.framework.mvi.CommonState

internal class WalletStateProvider(
    private val appConfigurationProvider: AppConfigProvider,
    private val shopperAccountWithAuth: ShopperAccountWithAuthInfo,
) : CashOutMethodsModelStateFactoryContract {

    override fun createInitialState(): WalletModelState =
        WalletModelState(
            appConfigurationProvider = appConfigurationProvider,
            walletInfo = null,
            loyaltyInfo = null,
            challenges = null,
            challengesStateById = emptyMap(),
            challengesActivatingIds = emptyList(),
            challengesErrorIds = emptyList(),
            canShowNoLoyaltyIdPrompt = true,
            noLoyaltyIdPromptCount = 0,
            showBarcodeBottomSheet = false,
            commonState = CommonState(),
            shopperAccountWithAuth = shopperAccountWithAuth,
        )
}
