/*
 * Updates the serializer's state through a lambda over the current model state. The lambda clears
 * any age verification result and sets the cashout flag from the sign-in status.
 */
package deals.home

import homescreen.HomeScreenInput

internal class SignInOverlayUpdate(
    private val receiver: InContentAlertViewStateSerializer,
    private val signedIn: Boolean
) {
    suspend fun runWith(input: HomeScreenInput?) {
        receiver.updateState { state ->
            withSignInOverlay(
                signedIn = signedIn,
                state = state
            )
        }
    }

    /**
     * Example: signedIn false gives ageVerificationResult null and shouldShowCashoutButton true.
     */
    private fun withSignInOverlay(signedIn: Boolean,
                                  state: ObnoNixModelState) = state.copy(
        ageVerificationResult = null,
        shouldShowCashoutButton = !signedIn
    )
}
