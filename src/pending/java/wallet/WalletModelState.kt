package wallet

import app.auth.api.AuthState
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
    val challenges: List<ChallengeUiState>?,
    val challengesStateById: Map<String, ChallengeUiState>,
    val challengesActivatingIds: List<String>,
    val challengesErrorIds: List<String>,
    val canUpdateNoLoyaltyIdCounter: Boolean,
    val noLoyaltyIdCounter: Int,
    val showBarcodeBottomSheet: Boolean,
    override val commonState: CommonState,
) : ModelState {

    val walletConfig: WalletConfig
        get() = appConfigurationProvider.getLoyaltyConfiguration().walletConfig
    val cardConfig: CardConfig
        get() = walletConfig.cardConfig
    private val shouldSanitizeBarcode: Boolean
        get() = walletConfig.sanitizeBarcodeStringForDigits

    /**
     * Unlike the getters, this is computed once per instance. Each copy() builds a new instance,
     * so it is recomputed from that copy's account and config.
     */
    private val barcodeText = walletConfig.barcodePrefix + buildBarcode()
    /**
     * Sanitizing runs after the prefix is prepended, so the prefix is sanitized too.
     */
    fun getBarcodeText(): String = if (shouldSanitizeBarcode) UpcValidator.sanitize(barcodeText) else barcodeText

    /**
     * && binds tighter than ||, so an AppOnly auth status makes the wallet unavailable even when
     * walletInfo is present.
     */
    val isWalletUnavailable: Boolean
        get() = walletInfo == null &&
            (commonState.dataLoadState != LoadState.Failed) ||
            shopperAccountWithAuth.authStatusValue is AuthState.AppOnly
    val accountNumber: String
        get() = shopperAccountWithAuth.shopperAccountValue?.attributes?.givenName ?: ""
    /**
     * Unlike getBarcodeText(), this never includes barcodePrefix.
     */
    val displayBarcode: String
        get() = when {
            shouldSanitizeBarcode -> UpcValidator.sanitize(buildBarcode())
            else -> buildBarcode()
        }

    /**
     * Gives an empty string when there is no account or the chosen ID is null.
     */
    private fun buildBarcode(): String =
        if (walletConfig.usesBarcodeAlternateID) {
            shopperAccountWithAuth.shopperAccountValue?.attributes?.loyaltyAlternateId ?: ""
        } else {
            shopperAccountWithAuth.shopperAccountValue?.attributes?.loyaltyId ?: ""
        }

    /**
     * Only Authenticating counts as loading.
     */
    fun isShopperAccountLoading(): Boolean = shopperAccountWithAuth.authStatusValue is AuthState.Authenticating

    override fun withCommonState(commonState: CommonState): WalletModelState = copy(commonState = commonState)
}
