/*
 * Drives the login screen's view model with three forms and sends each one the login action. A
 * valid form must produce a success effect, a short email must produce the invalid-email error
 * text, and refused credentials must produce the invalid-credentials text. Each form gets a fresh
 * view model from the harness's Koin container, set up by open() before any intent is sent.
 * state() suspends on the view states until one meets a condition.
 */
package app.login

import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

/** The sample login screen, as ServiceModules binds it. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    /**
     * The server is started while the test instance is built, before Screens is handed it, and
     * tearDown stops it only after screens has closed.
     */
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    /**
     * The ServiceComponent binding is cast to LoginViewModel, and initialize, attach and activate
     * run in that order so the arguments are in place before the model starts.
     */
    private fun open(email: String, password: String) = (screens.koin.get<ServiceComponent>() as LoginViewModel).apply {
        initialize(LoginArguments(email, password))
        attach()
        activate()
    }

    /**
     * Every emitted state is cast to SampleViewState, and first(until) suspends with no timeout of
     * its own, so callers that may wait long wrap it in withTimeout.
     */
    private suspend fun LoginViewModel.state(until: (SampleViewState) -> Boolean) =
        viewStates.map { it as SampleViewState }.first(until)

    @Test
    fun validFormSignsInAndInvalidOnesSayWhy() = runBlocking {
        val login = open("shopper@example.com", "secret")
        assertEquals(LoginButtonState.Enabled, login.state { true }.loginButtonState)
        val events = mutableListOf<Any>()
        login.setEventListener { events += it }
        login.sendIntent(LoginAction.OnLoginSelected)
        // Effects reach the listener rather than the view state, so the list is polled every 50
        // ms, and the test fails with a timeout after 5 seconds if the success effect never
        // appears.
        withTimeout(5000) { while (LoginEffect.DidLoginSucceed("shopper@example.com") !in events) kotlinx.coroutines.delay(50) }

        // "abc" is expected to be rejected locally as an invalid email, while "invalid" is
        // expected to come back as refused credentials.
        val short = open("abc", "secret")
        short.sendIntent(LoginAction.OnLoginSelected)
        assertEquals(ErrorTextState.Text(LoginError.InvalidEmail.message),
            withTimeout(5000) { short.state { it.errorTextState != null }.errorTextState })
        val refused = open("invalid", "secret")
        refused.sendIntent(LoginAction.OnLoginSelected)
        assertEquals(ErrorTextState.Text(LoginError.InvalidCredentials.message),
            withTimeout(5000) { refused.state { it.errorTextState != null }.errorTextState })
    }
}
