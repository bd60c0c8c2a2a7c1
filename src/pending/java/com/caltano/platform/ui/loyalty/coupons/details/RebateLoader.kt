/*
 * Applies a shopper account update to the coupon details state in a fixed order. The
 * store-selected flag is written first. Then either authentication is reset and the load rerun, or
 * the email and loyalty id are refreshed. For rebate arguments the cash-out flag is set last. The
 * auth check reads the state after the first write, so it compares against the previously stored
 * authentication value.
 */
package com.caltano.platform.ui.loyalty.coupons.details

import app.auth.api.AuthState
import app.coupons.details.CouponDetailsModelState
import app.model.ShopperAccount
import app.model.ShopperAccountWithAuthInfo

class RebateLoader(
    private val viewModel: CouponDetailsViewModel,
    private val arguments: CouponDetailsArguments
) {
    suspend fun load(info: ShopperAccountWithAuthInfo) {
        val shopperAccount = info.shopperAccount
        viewModel.updateState { applyRebateFlag(shopperAccount, it) }
        val isAuthenticated = info.authStatus is AuthState.Authenticated
        if (viewModel.getCouponState().isAuthenticated != isAuthenticated) {
            // Auth state changed: reset account-derived fields, then reload
            viewModel.updateState { applyAuthenticatedFlag(isAuthenticated, it) }
            // The rebate visibility step below runs only after this call returns.
            viewModel.awaitInitialLoad()
        } else {
            viewModel.updateState { applyRebateInfo(shopperAccount, it) }
        }
        if (arguments.isRebate) {
            viewModel.updateState { applyRebateVisibility(shopperAccount, it) }
        }
    }

    private fun applyRebateFlag(
        shopperAccount: ShopperAccount?,
        state: CouponDetailsModelState
    ) = state.copy(hasStoreSelected = shopperAccount?.attributes?.selectedStore != null)

    private fun applyAuthenticatedFlag(
        isAuthenticated: Boolean,
        state: CouponDetailsModelState
    ) = state.copy(
        coupon = null,
        isAuthenticated = isAuthenticated,
        shopperAccountEmail = null,
        shopperAccountLoyaltyId = null
    )

    private fun applyRebateInfo(
        shopperAccount: ShopperAccount?,
        state: CouponDetailsModelState
    ) = state.copy(
        shopperAccountEmail = when {
            shopperAccount != null -> {
                // An account that fails hasEmail yields null even if an email attribute exists.
                if (shopperAccount.hasEmail()) shopperAccount.attributes.email else null
            }
            else -> null
        },
        shopperAccountLoyaltyId = shopperAccount?.swiftlyShopperId
    )

    private fun applyRebateVisibility(
        shopperAccount: ShopperAccount?,
        state: CouponDetailsModelState
    ) = state.copy(
        isCashOutMethodSet = shopperAccount?.attributes?.let {
            // Cash-out counts as set when either the PayPal email or the Venmo account is
            // non-empty. A null account or null attributes give false.
            !it.paypalEmail.isNullOrEmpty() || !it.venmoAccount.isNullOrEmpty()
        } ?: false
    )
}
