/*
 * Answers login calls for LoginViewModel through Preferences after a pause, and the view model
 * turns any Failure into the InvalidCredentials error.
 */
package app.login

import app.outcome.Result2
import errors.ApiError
import kotlinx.coroutines.delay

internal class LoginInteractor : Preferences {

    // Simulated login: only the email "invalid" is rejected.
    override suspend fun login(email: String, password: String): Result2<RequestBuilderApi> {
        // Suspends for 2000 ms, so the login button stays in Progress meanwhile.
        delay(2000)

        return if (email == "invalid") {
            Result2.Failure(ApiError.Unauthorized)
        } else {
            Result2.Success(RequestBuilderApi(""))
        }
    }
}
