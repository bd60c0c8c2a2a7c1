package app.login

import app.outcome.Result2
import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

/** Signs a shopper in with an email and a password. */
interface Preferences {
    suspend fun login(email: String, password: String): Result2<RequestBuilderApi>
}

/** The sample login screen as Koin hands it out. */
interface ServiceComponent

/** What a successful login returns. */
data class RequestBuilderApi(val token: String)

/** The email and password the screen is opened with. */
@Serializable
data class LoginArguments(val email: String = "", val password: String = "") : ScreenArguments {
    fun applyTo(state: SampleModelState): SampleModelState = state.copy(email = email, password = password)
}

/** The login screen's model state before anything is entered. */
val InitialLoginState = SampleModelState()

sealed class TextState {
    data class Text(val value: String) : TextState()
}

sealed class ErrorTextState {
    data class Text(val value: String) : ErrorTextState()
}
