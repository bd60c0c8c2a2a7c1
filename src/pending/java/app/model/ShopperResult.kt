/*
 * Shopper outcomes: either an account, or a store update carrying an auth-flow result.
 */
package app.model

sealed class ShopperResult {
	data class ShopperAccountResult(
		val shopperAccount: ShopperAccount
	) : ShopperResult()

	data class StoreUpdateWithAuthFlowResult(
		val authFlowResult: AuthFlowResult
	) : ShopperResult()
}
