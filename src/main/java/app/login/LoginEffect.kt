/*
 * One-off events sent out of the login screen on cancel or on success.
 */
package app.login

import app.viewmodel.ExternalEvent

sealed class LoginEffect : ExternalEvent {
    data object DidCancelLogin : LoginEffect()
    data class DidLoginSucceed(val user: String) : LoginEffect()
}
