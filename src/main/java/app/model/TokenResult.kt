/*
 * Token results as a sealed hierarchy; InvalidToken is a singleton error case.
 */
package app.model

sealed class TokenResult {
	sealed class TokenError : TokenResult() {
		data object InvalidToken : TokenError()
	}
}
