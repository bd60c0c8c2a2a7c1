package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

// Use this class to change behavior for anonymous users
@Serializable
data class AnonymousStateConfig(
    val narrativeCount: Int = 0,
    val anonymousDialogButtonOptions: AnonymousDialogButtonOptions = AnonymousDialogButtonOptions.SignUpAndSignInSeparate,
    val anonymousScreenButtonOptions: AnonymousScreenButtonOptions = AnonymousScreenButtonOptions.ScreenSignUpAndSignIn,
)
