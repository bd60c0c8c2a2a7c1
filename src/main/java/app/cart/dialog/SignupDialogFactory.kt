package app.cart.dialog

import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.ui.componentCore.DialogAction
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState

/**
 * Creates a dialog view state for login/signup prompt
 *
 * @param shouldShow Whether the dialog should be shown
 * @param stringProvider String resources provider
 * @param onLoginDialogDismissed Callback when dialog is dismissed or the "not now" button is clicked
 * @param onSignUpDialogActionClicked Callback when signup button is clicked
 * @return The dialog view state, or null if shouldShow is false
 */
fun createSignupDialog(
    shouldShow: Boolean,
    stringProvider: StringProvider,
    onLoginDialogDismissed: () -> Unit,
    onSignUpDialogActionClicked: () -> Unit
): SwiftlyDialogViewState? {
    // Returns null rather than a hidden state, so no dialog exists while shouldShow is false.
    return if (shouldShow) {
        // There is no title; the prompt text goes in message. Dismissing the dialog and tapping
        // "not now" both call onLoginDialogDismissed, so callers get one signal for either exit.
        SwiftlyDialogViewState.ModalNoIcon(
            title = stringProvider.getString(StringResourceKey.cart_signup_dialog_title),
            buttons = listOf(
                createNotNowButton(stringProvider, onLoginDialogDismissed),
                createSignupButton(stringProvider, onSignUpDialogActionClicked)
            ),
            onDismiss = onLoginDialogDismissed
        )
    } else {
        null
    }
}

/**
 * Marked CANCEL; its click runs the same callback as dismissing the dialog.
 */
private fun createNotNowButton(
    stringProvider: StringProvider,
    onClick: () -> Unit
): ModalButtonViewState {
    return ModalButtonViewState(
        "ModalButtonViewState.cancellation",
        stringProvider.getString(StringResourceKey.cart_signup_dialog_not_now),
        onClick = onClick,
        role = DialogAction.CANCEL
    )
}

/**
 * Marked CONFIRMATION; its label comes from the coupons sign-in string key, not a cart key.
 */
private fun createSignupButton(
    stringProvider: StringProvider,
    onClick: () -> Unit
): ModalButtonViewState {
    return ModalButtonViewState(
        "ModalButtonViewState.signupsignin",
        stringProvider.getString(StringResourceKey.coupons_signin_dialog_signup_or_signin),
        onClick = onClick,
        role = DialogAction.CONFIRMATION
    )
}

/** The sign-up dialog as the product cards ask for it. */
object SignupDialogFactory {
    fun createSignupDialog(
        isPharmacyItemsInCart: Boolean,
        stringProvider: StringProvider,
        onDismiss: () -> Unit,
        onSignupOrSignInSelected: () -> Unit,
    ): SwiftlyDialogViewState? = createSignupDialog(
        shouldShow = isPharmacyItemsInCart,
        stringProvider = stringProvider,
        onLoginDialogDismissed = onDismiss,
        onSignUpDialogActionClicked = onSignupOrSignInSelected,
    )
}
