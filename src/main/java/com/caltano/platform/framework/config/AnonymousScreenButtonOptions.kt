/*
 * Models the three button layouts for the anonymous-user screen as singleton subtypes of a sealed
 * class, so a `when` over them can be exhaustive; a custom serializer replaces the generated one.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.AnonymousScreenButtonOptionsSerializer

@Serializable(with = AnonymousScreenButtonOptionsSerializer::class)
sealed class AnonymousScreenButtonOptions {
    data object ScreenSignInOnly : AnonymousScreenButtonOptions() {
        /**
         * Overridden so the text form drops the "Screen" prefix, giving "SignInOnly" rather than
         * the data object's default "ScreenSignInOnly".
         */
        override fun toString(): String {
            return "SignInOnly"
        }
    }

    data object ScreenSignUpOnly : AnonymousScreenButtonOptions() {
        override fun toString(): String {
            return "SignUpOnly"
        }
    }

    data object ScreenSignUpAndSignIn : AnonymousScreenButtonOptions() {
        override fun toString(): String {
            return "SignUpAndSignIn"
        }
    }
}
