/*
 * Pairs a nullable shopper account with a nullable auth state; the Value getters return those same
 * fields.
 */
package app.model

import app.auth.api.AuthState

data class ShopperAccountWithAuthInfo(
	val shopperAccount: ShopperAccount?,
	val authStatus: AuthState?
) {
	val shopperAccountValue: ShopperAccount? get() = shopperAccount
	val authStatusValue: AuthState? get() = authStatus
}
