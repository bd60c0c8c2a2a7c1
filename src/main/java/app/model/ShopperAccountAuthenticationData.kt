/*
 * Shopper account auth data; withBearerToken returns a copy with only the bearer token replaced.
 */
package app.model

import app.auth.api.AuthenticationData

data class ShopperAccountAuthenticationData(
    override val userId: String,
    override val bearerToken: String,
    override val expirationMs: Long
) :AuthenticationData {
    override fun withBearerToken(newToken: String) = copy(bearerToken = newToken)
}
