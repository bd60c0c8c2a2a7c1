/*
 * Holds authentication settings in a serializable data class where every property has a default,
 * so the factory below yields an all-default instance.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * When decoding, any field absent from the input takes the default shown, for example phone auth
 * of the default type with code length 6.
 */
@Serializable
public data class AuthenticationConfiguration(
    val forceReloadShopperAccount: Boolean = false,
    val authenticationMode: AuthenticationMode = AuthenticationMode.Authoritative,
    val phoneAuthConfiguration: PhoneAuthConfiguration = PhoneAuthConfiguration(
        phoneAuthType = PhoneAuthType.DefaultType,
        verificationCodeLength = 6,
    ),
    val welcomeCarouselPageCount: Int = 3,
    val shouldUpdateAccountForAnonymous: Boolean = true,
    val ssoConfiguration: SsoConfiguration = SsoConfiguration(),
    val linkLoyaltyIdConfiguration: LinkLoyaltyIdConfiguration = LinkLoyaltyIdConfiguration(),
    val anonymousScreenButtonOptions: AnonymousScreenButtonOptions = AnonymousScreenButtonOptions.ScreenSignInOnly,
) {
    public companion object {
        /**
         * Calls the no-argument constructor, so each call returns a new instance.
         */
        public fun createDefault(): AuthenticationConfiguration = AuthenticationConfiguration()
    }
}
