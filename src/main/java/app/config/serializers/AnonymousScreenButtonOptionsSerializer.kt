/*
 * Maps a configuration string to one of three AnonymousScreenButtonOptions objects by exact,
 * case-sensitive match. Any other string, including an empty one, logs an error and yields the
 * button option from a freshly created default AuthenticationConfiguration.
 */
package app.config.serializers

import app.core.logger
import com.caltano.platform.framework.config.AnonymousScreenButtonOptions
import com.caltano.platform.framework.config.AuthenticationConfiguration

/**
 * Serializer that handles all AnonymousScreenButtonOptions subclasses
 */
public object AnonymousScreenButtonOptionsSerializer :
    StringBasedSerializer<AnonymousScreenButtonOptions>("AnonymousScreenButtonOptions") {
    override fun parseValue(value: String): AnonymousScreenButtonOptions =
        when (value) {
            "SignUpAndSignIn" -> {
                AnonymousScreenButtonOptions.ScreenSignUpAndSignIn
            }

            "SignInOnly" -> {
                AnonymousScreenButtonOptions.ScreenSignInOnly
            }

            "SignUpOnly" -> {
                AnonymousScreenButtonOptions.ScreenSignUpOnly
            }

            else -> {
                // The fallback is read from AuthenticationConfiguration.createDefault(), so
                // unknown values follow whatever that default holds rather than a fixed choice
                // here.
                val default = AuthenticationConfiguration.createDefault().anonymousScreenButtonOptions
                logger.e { "Unknown AnonymousScreenButtonOptions type: $value, falling back to default" }
                default
            }
        }
}
