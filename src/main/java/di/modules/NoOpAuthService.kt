package di.modules

import app.auth.api.AuthService
import app.auth.api.ValidateCodeAttributes

/**
 * The AuthService the SDK binds: the host app signs the shopper in, so the SDK authenticates no one itself.
 */
class NoOpAuthService : AuthService {
    override suspend fun authenticate(
        user: String,
        pin: String,
        attributes: ValidateCodeAttributes
    ): AuthService.AuthenticationResult =
        AuthService.AuthenticationResult.GenericError(UnsupportedOperationException("The host app signs the shopper in"))
}
