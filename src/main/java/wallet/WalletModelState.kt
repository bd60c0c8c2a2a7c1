/*
 * Holds the wallet screen's model state: loaded wallet and coupon data, challenges with a status
 * per id, the ids being activated or that failed, prompt flags and the common load state. From the
 * shopper account and the wallet config it derives barcode, login and availability values. The
 * config getters read the provider again on each access. barcodeText is fixed when an instance is
 * built, and since copy (including withCommonState) builds a new instance, barcodeText is
 * recomputed then.
 */
package wallet

import app.auth.api.AuthState
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import loyalty.challenge.ChallengeItem
import app.config.AppConfigProvider
import app.model.ShopperAccountWithAuthInfo
import app.rewards.CouponSummary
import app.viewmodel.ModelState
import app.wallet.WalletInfo
import barcode.UpcValidator
import com.caltano.platform.framework.config.CardConfig
import com.caltano.platform.framework.config.WalletConfig
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.LoadState

internal data class WalletModelState(
    val appConfigurationProvider: AppConfigProvider,
    val shopperAccountWithAuth: ShopperAccountWithAuthInfo,
    val walletInfo: WalletInfo?,
    val loyaltyInfo: CouponSummary?,
    val challenges: List<ChallengeItem>?,
    val challengesStateById: Map<String, ChallengeStatus>,
    val challengesActivatingIds: List<String>,
    val challengesErrorIds: List<String>,
    val canShowNoLoyaltyIdPrompt: Boolean,
    val noLoyaltyIdPromptCount: Int,
    val showBarcodeBottomSheet: Boolean,
    override val commonState: CommonState,
) : ModelState {

    val walletConfig: WalletConfig
        get() = appConfigurationProvider.loyaltyConfiguration.walletConfig
    val walletConfig2: WalletConfig
        get() = walletConfig
    val cardConfig: CardConfig
        get() = walletConfig.cardConfig
    val cardConfig2: CardConfig
        get() = cardConfig
    val isLoggedIn: Boolean
        get() = shopperAccountWithAuth.authStatusValue is AuthState.AuthenticatedState2
    private val shouldSanitizeBarcode: Boolean
        get() = walletConfig.sanitizeBarcodeStringForDigits

    /**
     * This is a body property, so it is left out of equals and out of copy's parameters; it joins
     * the config prefix with the chosen id once per instance.
     */
    internal val barcodeText = walletConfig.barcodePrefix + buildBarcode()
    fun getBarcodeText(): String = if (shouldSanitizeBarcode) UpcValidator.stripNonDigits(barcodeText) else barcodeText

    /**
     * By operator precedence this reads as (no wallet info and load not Failed) or anonymous. For
     * example, a null walletInfo with a Failed load and an authenticated user gives false, while
     * an anonymous user always gives true.
     */
    val isWalletUnavailable: Boolean
        get() = walletInfo == null &&
            (commonState.dataLoadState != LoadState.Failed) ||
            shopperAccountWithAuth.authStatusValue is AuthState.AnonymousState
    val accountNumber: String
        get() = shopperAccountWithAuth.shopperAccountValue?.attributes?.loyaltyId ?: ""
    /**
     * Unlike getBarcodeText, this leaves out the configured barcode prefix.
     */
    val displayBarcode: String
        get() = when {
            shouldSanitizeBarcode -> UpcValidator.stripNonDigits(buildBarcode())
            else -> buildBarcode()
        }

    /**
     * Uses the alternate loyalty id when the config asks for it, else the loyalty id; a missing
     * account, attributes or id yields an empty string.
     */
    private fun buildBarcode(): String =
        if (walletConfig.usesBarcodeAlternateID) {
            shopperAccountWithAuth.shopperAccountValue?.attributes?.loyaltyAlternateId ?: ""
        } else {
            shopperAccountWithAuth.shopperAccountValue?.attributes?.loyaltyId ?: ""
        }

    fun isShopperAccountLoading(): Boolean = shopperAccountWithAuth.authStatusValue is AuthState.AuthenticatingState

    override fun withCommonState(commonState: CommonState): WalletModelState = copy(commonState = commonState)
}
