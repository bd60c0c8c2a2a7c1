/*
 * Pushes an age verification result and a sign-in flag to a state serializer. A companion helper
 * folds the same pair into a model state without side effects.
 */
package deals.home

import ageverification.AgeVerificationResult

internal class AgeVerificationSignInUpdate(
    private val receiver: InContentAlertViewStateSerializer,
    private val signedIn: Boolean
) {
    suspend fun runWith(result: AgeVerificationResult?) {
        // Sends one InContentAlertUpdate carrying both values, rather than a lambda over the
        // current state.
        receiver.updateState(InContentAlertUpdate(result, signedIn))
    }

    companion object {
        private fun withSignInOverlay(
            result: AgeVerificationResult?,
            signedIn: Boolean,
            state: ObnoNixModelState
        ): ObnoNixModelState {
            // The cashout flag is the negation of signedIn, so signed out gives true. Every other
            // field is kept.
            return state.copy(
                ageVerificationResult = result,
                shouldShowCashoutButton = !signedIn
            )
        }

        /**
         * Exposes the private copy helper outside this class.
         */
        fun applyAgeVerificationOverlay(
            result: AgeVerificationResult?,
            signedIn: Boolean,
            state: ObnoNixModelState
        ): ObnoNixModelState {
            return withSignInOverlay(result, signedIn, state)
        }
    }
}
