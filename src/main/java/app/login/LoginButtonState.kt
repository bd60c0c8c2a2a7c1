/*
 * Button look: Progress while logging in, otherwise Enabled only when the input is valid.
 */
package app.login

sealed class LoginButtonState {
    data object Disabled : LoginButtonState()
    data object Enabled : LoginButtonState()
    data object Progress : LoginButtonState()
}
